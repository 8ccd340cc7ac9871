/*
 * Carries one boolean flag telling whether biometrics are enabled.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnProfileBiometricEnabled(val isEnabled: Boolean)
