/*
 * Drives a RecyclerView of grouped transactions; each TransactionAdapterItem is one row with its
 * own transactionList, bound by TransactionHolder together with the shared click listener. Pages
 * arrive through addMoreItems, which can fold a new page's first group into the last shown group.
 * The ItemTouchHelperAdapter methods reorder or remove whole groups in place. The items getter
 * hands out this live list rather than a copy.
 */
package ba.raiffeisenbank.mobile.adapters.transaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.adapters.transaction.decorator.ItemTouchHelperAdapter
import ba.raiffeisenbank.mobile.adapters.transaction.holder.TransactionHolder
import ba.raiffeisenbank.mobile.models.TransactionAdapterItem

import java.util.Collections

class TransactionAdapter
    (private val mAdapterItems: ArrayList<TransactionAdapterItem> = ArrayList())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var listener: OnItemClickEventListener? = null

    // One view type, so every position inflates adapter_transaction_item as a TransactionHolder.
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    fun setOnItemClickEventListener(listener: OnItemClickEventListener) {
        this.listener = listener
    }

    // A null list adds nothing but still redraws. Each group's transactionList must be non-empty,
    // since first() and last() throw on an empty list.
    fun addMoreItems(data: ArrayList<TransactionAdapterItem>?) {
        data?.let { newList ->
            if (mAdapterItems.size > 0 && newList.size > 0) {
                // Merge the first new group into the last existing one when they share the same title
                if (mAdapterItems.last().transactionList.first().title.trim() ==
                        newList.first().transactionList.first().title.trim()) {
                    // The matching first entry of the new group is dropped so the title is not
                    // repeated: last group [T, a, b] plus new [T, c] becomes [T, a, b, c].
                    newList.first().transactionList.removeAt(0)
                    // Flags the old tail entry, which now sits just before the appended entries.
                    mAdapterItems.last().transactionList.last().isSeparatorEnabled = true
                    mAdapterItems.last().transactionList.addAll(newList.first().transactionList)
                    // The merged group is taken out of newList, which also changes the caller's
                    // list.
                    newList.removeAt(0)
                }
            }

            mAdapterItems.addAll(newList)
        }

        notifyDataSetChanged()
    }

    val items: ArrayList<TransactionAdapterItem>
        get() = mAdapterItems

    override fun getItemCount(): Int {
        return mAdapterItems.size
    }

    // Counts entries across all groups and leaves out one per group; groups of sizes 3 and 2 give
    // 5 - 2 = 3.
    fun getChildItemsCount(): Int {
        var count = 0
        for (x in mAdapterItems) {
            count += x.transactionList.size
        }

        return count - mAdapterItems.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_transaction_item, viewGroup, false)
        return TransactionHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as TransactionHolder).also {
            it.bind(mAdapterItems[position], listener)
        }
    }

    // Moves the group one slot at a time so everything in between shifts by one; moving 0 to 2
    // swaps (0,1) then (1,2), turning [A, B, C] into [B, C, A].
    override fun onItemMove(fromPosition: Int, toPosition: Int) {

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mAdapterItems, i, i + 1)
            }
        } else {
            // Moving toward lower indices mirrors this; 2 to 0 swaps (2,1) then (1,0), turning [A,
            // B, C] into [C, A, B].
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mAdapterItems, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    // Removes the whole group at that position, not a single transaction inside it.
    override fun onItemDismiss(position: Int) {
        mAdapterItems.removeAt(position)
        notifyItemRemoved(position)
    }

    // Empties the list in place, so any list obtained from items is cleared too.
    fun removeAllItems() {
        mAdapterItems.removeAll { true }
        notifyDataSetChanged()
    }
}
