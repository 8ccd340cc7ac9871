/*
 * Declares a class without fields or methods; instances carry no data.
 */
package ba.raiffeisenbank.mobile.eventBus

class OnMapFilterClear {
}
