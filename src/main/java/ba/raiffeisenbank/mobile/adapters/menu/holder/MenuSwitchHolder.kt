/*
 * Binds a menu item to a row with a title, an optional image and a switch, and writes each toggle
 * back into the item. An image set by resource ID wins over one set by path. With neither, the
 * image area is hidden. The switch is set from item.switchButton. Each change is stored back into
 * the item and then reported, so rebinding a recycled row shows the state the user last chose.
 */
package ba.raiffeisenbank.mobile.adapters.menu.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.events.OnSwitchItemClickListener
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

class MenuSwitchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var item: MenuAdapterItem

    private var listenerSwitch: OnSwitchItemClickListener? = null

    fun bind(item: MenuAdapterItem, listenerSwitch: OnSwitchItemClickListener?) {
        this.listenerSwitch = listenerSwitch
        this.item = item
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title

        // An imageFromRes of -1 means there is no resource image, so the path is checked next.
        if (item.imageFromRes != -1) {
            itemView.findViewById<ImageView>(R.id.imgItem).load(item.imageFromRes)
            setImageVisible(true)
        } else if (item.imagePath.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.imgItem).load(item.imagePath)
            setImageVisible(true)
        } else {
            setImageVisible(false)
        }

        // Detach the listener of a previous binding so restoring the state doesn't report a change
        itemView.findViewById<SwitchCompat>(R.id.btnSwitch).setOnCheckedChangeListener(null)
        itemView.findViewById<SwitchCompat>(R.id.btnSwitch).isChecked = item.switchButton

        // The item is updated before the listener is called, so the listener already sees the new
        // state.
        itemView.findViewById<SwitchCompat>(R.id.btnSwitch)
            .setOnCheckedChangeListener { _, isActive ->
                item.switchButton = isActive
                listenerSwitch?.onSwitchItemClickListener(item)
            }
    }

    /**
     * The container is hidden along with the image so that a row without an image takes no space
     * for it.
     */
    private fun setImageVisible(isVisible: Boolean) {
        if (isVisible) {
            itemView.findViewById<ImageView>(R.id.imgItem).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.imageContainer).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.imgItem).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.imageContainer).visibility = View.GONE
        }
    }
}
