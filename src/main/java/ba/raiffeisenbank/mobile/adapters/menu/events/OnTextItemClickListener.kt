/*
 * Callback that passes on a menu item the user tapped.
 */
package ba.raiffeisenbank.mobile.adapters.menu.events

import ba.raiffeisenbank.mobile.models.MenuAdapterItem

interface OnTextItemClickListener {
    fun onItemClickListener(item: MenuAdapterItem)
}
