/*
 * Binds a header row with a title, an optional subtitle and an optional clear icon. Taps on the
 * clear icon request hiding through onHideTransaction. The handlers are attached once in init and
 * read the listener at tap time, so rebinding with another listener takes effect without
 * reattaching anything.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem

class AccountTransactionHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapterItem: AccountTransactionAdapterItem
    private var listener: OnItemClickEventListener? = null

    fun bind(adapterItem: AccountTransactionAdapterItem, listener: OnItemClickEventListener?) {

        this.adapterItem = adapterItem
        this.listener = listener
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the layout.
        itemView.findViewById<ImageView>(R.id.imgClear).visibility =
            if (adapterItem.isClearButtonHidden) View.GONE else View.VISIBLE
        this.itemView.findViewById<TextView>(R.id.txtTitleHeader).text = adapterItem.title
        this.itemView.findViewById<TextView>(R.id.txtTitleSubtitle).text = adapterItem.subtitle
        // A blank subtitle, including one of only whitespace, is removed from the layout instead
        // of showing an empty line.
        this.itemView.findViewById<TextView>(R.id.txtTitleSubtitle).visibility =
            if (adapterItem.subtitle.isNotBlank()) View.VISIBLE else View.GONE
    }

    init {

        itemView.findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            listener?.onItemClickEventListener(adapterItem)
        }

        // Replaces the listener set above
        itemView.findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            // Only this handler stays attached, so clear icon taps never reach
            // onItemClickEventListener.
            listener?.onHideTransaction()
        }

    }
}
