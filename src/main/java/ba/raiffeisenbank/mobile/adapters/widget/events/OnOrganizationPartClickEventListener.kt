package ba.raiffeisenbank.mobile.adapters.widget.events

import ba.raiffeisenbank.mobile.network.Api

/**
 * Custom listener for organization part click events.
 */
interface OnOrganizationPartClickEventListener {
    /**
     * Receives the tapped organization part so the host screen decides what to open.
     */
    fun onOrganizationPartClickEventListener(item: Api.OrgPartInfo)
}
