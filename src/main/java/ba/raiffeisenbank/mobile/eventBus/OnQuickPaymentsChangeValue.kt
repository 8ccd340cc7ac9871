/*
 * Declares a class with no fields; its instances hold no values.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnQuickPaymentsChangeValue
