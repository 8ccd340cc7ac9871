/*
 * Single-method callback receiving an Api.PaymentReq when a click event fires.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

import ba.raiffeisenbank.mobile.network.Api

interface OnAvailableTemplateClickEventListener {
    fun onAvailableTemplateClickEventListener(account: Api.PaymentReq)
}
