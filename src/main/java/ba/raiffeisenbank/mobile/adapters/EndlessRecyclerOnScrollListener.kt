package ba.raiffeisenbank.mobile.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.adapters.transaction.TransactionAdapter

/**
 * Endless scrolling listener
 */
abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    abstract fun onLoadMore() : Unit

    private var mPreviousTotal = 0 // The total number of items in the dataset after the last load
    private var mLoading = true // True if we are still waiting for the last set of data to load.

    /**
     * Example: once 20 children have loaded, mPreviousTotal is 20. Showing the last layout
     * position calls onLoadMore once, then waits until the child count exceeds 20.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy > 0) { //check for scroll down
            // This counts a TransactionAdapter's child items (another adapter's items), while the
            // last-position check uses the layout manager's count.
            val adapterTotalItemCount = (recyclerView.adapter as? TransactionAdapter)?.getChildItemsCount()
                ?: recyclerView.adapter?.itemCount ?: 0
            val visibleItemCount = recyclerView.layoutManager!!.itemCount
            val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (mLoading) {
                if (adapterTotalItemCount > mPreviousTotal) {
                    mLoading = false
                    mPreviousTotal = adapterTotalItemCount
                }
            }

            if (!mLoading && pastVisibleItems == visibleItemCount - 1) {
                onLoadMore()
                mLoading = true
            }
        }
    }
}
