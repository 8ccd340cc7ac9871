/*
 * Binds a footer row's title and forwards taps on the whole row to the listener. The click handler
 * is attached once in init and reads the fields that bind sets, so every tap reports the item
 * bound last.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem

class AccountTransactionFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Lateinit, so bind must run before any click, or onClick fails reading it.
     */
    private lateinit var adapterItem: AccountTransactionAdapterItem
    private var listener: OnItemClickEventListener? = null

    fun bind(adapterItem: AccountTransactionAdapterItem, listener: OnItemClickEventListener?) {
        this.adapterItem = adapterItem
        this.listener = listener
        this.itemView.findViewById<TextView>(R.id.txtTitleHeader).text = adapterItem.title
    }

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // With a null listener the tap is silently ignored.
        listener?.onItemClickEventListener(adapterItem)
    }
}
