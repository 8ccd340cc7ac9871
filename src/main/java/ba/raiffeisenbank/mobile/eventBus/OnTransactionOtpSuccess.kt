/*
 * Carries one flag recording whether the authentication was biometric.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnTransactionOtpSuccess(val isBiometricAuth: Boolean) {
}
