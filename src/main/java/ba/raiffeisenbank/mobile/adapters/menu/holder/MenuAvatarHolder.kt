/*
 * Binds a menu item to a row that shows the item's title and, beside it, initials made from that
 * title. Tapping the row passes the bound item to the text-item listener. The binding is stored in
 * the holder, so a recycled row reports the item it was last bound to.
 */
package ba.raiffeisenbank.mobile.adapters.menu.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

class MenuAvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private lateinit var item: MenuAdapterItem

    private var listenerText: OnTextItemClickListener? = null

    /**
     * The listener is stored before the item, and the click handler is attached only after both
     * are set.
     */
    fun bind(item: MenuAdapterItem, listenerText: OnTextItemClickListener) {
        this.listenerText = listenerText
        this.item = item

        val title = item.title
        itemView.findViewById<TextView>(R.id.tvTitle).text = title

        // Initials: first character of the title and every character that follows a whitespace
        itemView.findViewById<TextView>(R.id.tvInitials).text =
            title.filterIndexed { index, _ -> index == 0 || title[index - 1].isWhitespace() }

        itemView.setOnClickListener(this)
    }

    /**
     * Before the first bind, listenerText is null, so the safe call skips the argument and never
     * reads the uninitialized item.
     */
    override fun onClick(view: View) {
        listenerText?.onItemClickListener(item)
    }
}
