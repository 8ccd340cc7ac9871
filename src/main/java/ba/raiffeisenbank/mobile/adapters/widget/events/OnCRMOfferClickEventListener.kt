package ba.raiffeisenbank.mobile.adapters.widget.events

import ba.raiffeisenbank.mobile.network.Api

/**
 * Custom listener for CRM offer click events.
 */
interface OnCRMOfferClickEventListener {
    /**
     * Receives the tapped offer's details so the host can react without the adapter knowing about
     * navigation.
     */
    fun onCRMOfferClickEventListener(item: Api.OCRMDetails)
}
