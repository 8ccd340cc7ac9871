/*
 * Single-method callback receiving an Api.AccountDetails when a click event fires.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

import ba.raiffeisenbank.mobile.network.Api

interface OnAvailableAccountClickEventListener {
    fun onAvailableAccountClickEventListener(account: Api.AccountDetails)
}
