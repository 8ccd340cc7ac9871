/*
 * Declares a class with no fields or methods; no data carried.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnWidgetsChangeValue
