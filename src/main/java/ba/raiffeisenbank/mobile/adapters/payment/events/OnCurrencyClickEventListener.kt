/*
 * Single-method callback receiving the currency String when a click event fires.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

interface OnCurrencyClickEventListener {
    fun onCurrencyClickEventListener(currency: String)
}
