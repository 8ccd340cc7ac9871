/*
 * Declares an empty class; instances carry nothing beyond their type.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnTransactionChangeValue
