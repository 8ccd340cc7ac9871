/*
 * Declares a class without members; instances carry no data at all.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnTransactionFetch
