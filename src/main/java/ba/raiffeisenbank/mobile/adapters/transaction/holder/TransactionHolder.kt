/*
 * Binds one transaction group row as a nested vertical list of its transactions and passes taps in
 * that list outward. Each bind builds a new AccountTransactionAdapter over the item's transaction
 * list, attaches it with a new LinearLayoutManager to the row's inner RecyclerView, and registers
 * this holder as its click listener. A tap therefore goes from the inner adapter to this holder
 * and then to the listener given to bind.
 */
package ba.raiffeisenbank.mobile.adapters.transaction.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapter
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.TransactionAdapterItem

class TransactionHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    OnItemClickEventListener {

    private lateinit var mAdapterItem: TransactionAdapterItem
    private var listener: OnItemClickEventListener? = null
    private lateinit var adapter: AccountTransactionAdapter

    fun bind(mAdapterItems: TransactionAdapterItem, listener: OnItemClickEventListener?) {
        mAdapterItem = mAdapterItems
        this.listener = listener

        val transactionList = mAdapterItem.transactionList
        adapter = AccountTransactionAdapter(transactionList)
        val rvContainer = itemView.findViewById<RecyclerView>(R.id.rvContainer)
        rvContainer.layoutManager = LinearLayoutManager(itemView.context)
        rvContainer.adapter = adapter
        adapter.setOnItemClickEventListener(this)
    }

    override fun onItemClickEventListener(item: AccountTransactionAdapterItem) {
        // If bind was given a null listener, taps on inner transactions end here.
        listener?.onItemClickEventListener(item)
    }

    /**
     * Hide-transaction events from the inner list are received here and not passed to the outer
     * listener.
     */
    override fun onHideTransaction() {

    }

}
