/*
 * Declares an empty class with no fields; instances carry no data.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnBiometricSuccess() {
}
