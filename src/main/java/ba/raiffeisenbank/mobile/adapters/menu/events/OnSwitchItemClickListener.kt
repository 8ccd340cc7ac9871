/*
 * Callback that passes on a menu item whose switch the user toggled.
 */
package ba.raiffeisenbank.mobile.adapters.menu.events

import ba.raiffeisenbank.mobile.models.MenuAdapterItem

interface OnSwitchItemClickListener {
    fun onSwitchItemClickListener(item: MenuAdapterItem)
}
