/*
 * Shows a transaction list made of header, footer and transaction rows, where each item's viewType
 * chooses the row kind. The enum ordinal serves as the RecyclerView view type, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on the same ordinal numbering. Every holder
 * receives the current click listener when it is bound, and that listener is null until
 * setOnItemClickEventListener is called.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.adapters.accountTransaction.holder.AccountTransactionFooterHolder
import ba.raiffeisenbank.mobile.adapters.accountTransaction.holder.AccountTransactionHeaderHolder
import ba.raiffeisenbank.mobile.adapters.accountTransaction.holder.AccountTransactionHolder
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem

class AccountTransactionAdapter(private val mAdapterItems: List<AccountTransactionAdapterItem>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * May stay null; it is passed as-is to every holder's bind.
     */
    private var listener: OnItemClickEventListener? = null

    fun setOnItemClickEventListener(listener: OnItemClickEventListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a header item gives TRANSACTION_VIEW_HEADER.ordinal, which is 1.
        return mAdapterItems[position].viewType.ordinal
    }

    override fun getItemCount(): Int {
        return mAdapterItems.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val mHolder: ViewHolder
        // Header and footer each get their own layout. Every other view type, including
        // TRANSACTION_VIEW (0), falls through to the plain transaction layout.
        if (viewType == AccountTransactionAdapterType.TRANSACTION_VIEW_HEADER.ordinal) {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_account_transaction_item_header, viewGroup, false)
            mHolder = AccountTransactionHeaderHolder(view)
        } else if (viewType == AccountTransactionAdapterType.TRANSACTION_VIEW_FOOTER.ordinal) {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_account_transaction_item_footer, viewGroup, false)
            mHolder = AccountTransactionFooterHolder(view)
        } else {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_account_transaction_item, viewGroup, false)
            mHolder = AccountTransactionHolder(view)
        }
        return mHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = mAdapterItems[position]
        // The type is recomputed from the item, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        val viewType = getItemViewType(position)
        when(viewType) {
            AccountTransactionAdapterType.TRANSACTION_VIEW_HEADER.ordinal -> {
                val holder: AccountTransactionHeaderHolder = viewHolder as AccountTransactionHeaderHolder
                holder.bind(item, listener)
            }
            AccountTransactionAdapterType.TRANSACTION_VIEW_FOOTER.ordinal -> {
                val holder: AccountTransactionFooterHolder = viewHolder as AccountTransactionFooterHolder
                holder.bind(item, listener)
            }
            AccountTransactionAdapterType.TRANSACTION_VIEW.ordinal -> {
                val holder: AccountTransactionHolder = viewHolder as AccountTransactionHolder
                holder.bind(item, listener)
            }
        }
    }
}
