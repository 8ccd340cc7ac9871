/*
 * Callback contract for a click on an organization part details item.
 */
package ba.raiffeisenbank.mobile.adapters.widget.events

import ba.raiffeisenbank.mobile.network.Api

interface OnOrganizationPartDetailsClickEventListener {
    fun onOrganizationPartDetailsClickEventListener(item: Api.OrgPartDetails)
}
