/*
 * Callback that receives the dashboard item whose account card was clicked.
 */
package ba.raiffeisenbank.mobile.adapters

import ba.raiffeisenbank.mobile.models.AccountDashBoardItem

interface OnAccountClickEventListener {
    fun onAccountClickEventListener(item: AccountDashBoardItem)
}
