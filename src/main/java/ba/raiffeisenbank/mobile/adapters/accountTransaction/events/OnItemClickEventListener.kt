/*
 * Callback contract that transaction holders call to report a row tap or a request to hide
 * transactions.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction.events

import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem

interface OnItemClickEventListener {
    fun onItemClickEventListener(item: AccountTransactionAdapterItem)
    fun onHideTransaction()

}
