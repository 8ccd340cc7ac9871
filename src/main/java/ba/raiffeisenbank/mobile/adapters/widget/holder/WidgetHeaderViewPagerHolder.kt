package ba.raiffeisenbank.mobile.adapters.widget.holder

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AccountInfiniteAdapter
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem

/**
 * Holder showing the account pager.
 */
class WidgetHeaderViewPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set content of the [itemView]
     * @param manager [FragmentActivity], used as parameter for [AccountInfiniteAdapter]
     * @param itemList [ArrayList] of [AccountDashBoardItem], used as parameter for [AccountInfiniteAdapter]
     */
    fun bind(manager: FragmentActivity, itemList: ArrayList<AccountDashBoardItem>) {
        // A new adapter is created on every bind, so the pager shows only the list passed in this
        // call.
        val accountInfiniteAdapter = AccountInfiniteAdapter(manager, itemList)
        val viewPager = itemView.findViewById<ViewPager2>(R.id.viewPager)
        // The adapter must be set before the position, because ViewPager2 keeps a position only
        // within the current adapter's range.
        viewPager?.adapter = accountInfiniteAdapter
        // Opens the pager at the index equal to the adapter's item count rather than at 0.
        viewPager?.currentItem = accountInfiniteAdapter.itemCount

    }

}
