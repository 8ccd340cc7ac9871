package ba.raiffeisenbank.mobile.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.adapters.payment.PaymentArchiveAdapter

/**
 * Endless scrolling listener
 */
abstract class ArchiveRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    abstract fun onLoadMore() : Unit

    private var mPreviousTotal = 0 // The total number of items in the dataset after the last load
    private var mLoading = true // True if we are still waiting for the last set of data to load.

    /**
     * Example: after the first page loads 20 items, mPreviousTotal becomes 20 and loading stops.
     * Reaching position 19 calls onLoadMore, which stays blocked until the count grows past 20.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy > 0) { //check for scroll down
            // The layout manager must be a LinearLayoutManager, or this cast throws.
            val adapterTotalItemCount = recyclerView.adapter!!.itemCount
            val visibleItemCount = recyclerView.layoutManager?.itemCount
            val pastVisibleItems = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (mLoading) {
                if (adapterTotalItemCount > mPreviousTotal) {
                    mLoading = false
                    mPreviousTotal = adapterTotalItemCount
                }
            }

            if (!mLoading && visibleItemCount != null && pastVisibleItems == visibleItemCount - 1) {
                onLoadMore()
                mLoading = true
            }
        }
    }
}
