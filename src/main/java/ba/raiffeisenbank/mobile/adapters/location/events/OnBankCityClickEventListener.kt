/*
 * Callback that receives the name of a tapped city row.
 */
package ba.raiffeisenbank.mobile.adapters.location.events

interface OnBankCityClickEventListener {

    fun onBankCityClickEventListener(city: String)
}
