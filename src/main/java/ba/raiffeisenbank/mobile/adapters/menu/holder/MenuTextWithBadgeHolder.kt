/*
 * Binds a menu item to a tappable row with a title, a numeric badge and an optional image. Both
 * the badge and the image area are hidden when they have nothing to show. The badge shows only for
 * positive counts. The image follows the same rule as the other menu rows: a resource ID first,
 * then a path, otherwise hidden. Tapping the row passes the last bound item to the listener.
 */
package ba.raiffeisenbank.mobile.adapters.menu.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

class MenuTextWithBadgeHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    private lateinit var item: MenuAdapterItem

    private var listenerText: OnTextItemClickListener? = null

    fun bind(item: MenuAdapterItem, listenerText: OnTextItemClickListener?) {
        this.listenerText = listenerText
        this.item = item

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title


        // Zero or negative counts hide the badge entirely, so no "0" is ever shown; a count of 3
        // shows as "3".
        if (item.badgeNumber > 0) {
            itemView.findViewById<TextView>(R.id.tvBadge).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvBadge).text = item.badgeNumber.toString()
        } else {
            itemView.findViewById<TextView>(R.id.tvBadge).visibility = View.GONE
        }

        // A resource ID other than -1 takes precedence even when imagePath is also set.
        if (item.imageFromRes != -1) {
            itemView.findViewById<ImageView>(R.id.imgItem).load(item.imageFromRes)
            setImageVisible(true)
        } else if (item.imagePath.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.imgItem).load(item.imagePath)
            setImageVisible(true)
        } else {
            setImageVisible(false)
        }

        itemView.setOnClickListener(this)
    }

    private fun setImageVisible(isVisible: Boolean) {
        if (isVisible) {
            itemView.findViewById<ImageView>(R.id.imgItem).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.imageContainer).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.imgItem).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.imageContainer).visibility = View.GONE
        }
    }

    /**
     * A null listener makes the tap a no-op, without touching the item.
     */
    override fun onClick(view: View) {
        listenerText?.onItemClickListener(item)
    }
}
