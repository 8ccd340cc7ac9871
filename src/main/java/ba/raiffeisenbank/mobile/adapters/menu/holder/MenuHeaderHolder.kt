/*
 * Puts a menu item's title into a section header row; it keeps no state and handles no clicks.
 */
package ba.raiffeisenbank.mobile.adapters.menu.holder

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

class MenuHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: MenuAdapterItem) {
        itemView.findViewById<AppCompatTextView>(R.id.titleHeader).text = item.title
    }
}
