/*
 * Callback that receives the BankLocationInfo of a tapped location row.
 */
package ba.raiffeisenbank.mobile.adapters.location.events

import ba.raiffeisenbank.mobile.models.BankLocationInfo

interface OnAvailableBankLocationClickEventListener {
    fun onAvailableBankLocationClickEventListener(account: BankLocationInfo)
}
