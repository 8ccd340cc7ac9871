/*
 * Pages account cards in a ViewPager2 by building one CardAccountFragment per list item, each
 * given the shared click listener.
 */
package ba.raiffeisenbank.mobile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ba.raiffeisenbank.mobile.fragments.transaction.CardAccountFragment
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem

class AccountInfiniteAdapter(manager: FragmentActivity, private val itemList: ArrayList<AccountDashBoardItem>) : FragmentStateAdapter(manager) {

    /**
     * Must be set through setListener before any page is created, or createFragment throws.
     */
    private lateinit var listener: OnAccountClickEventListener

    override fun createFragment(position: Int): Fragment {
        // Since getItemCount equals the list size, positions stay in range: with 3 items,
        // positions 0 to 2 map to themselves.
        val rPosition = position % itemList.size
        val fragment = CardAccountFragment.newInstance(itemList[rPosition], itemList.size == 1)
        fragment.setListener(listener)

        return fragment
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setListener(listener: OnAccountClickEventListener) {
        this.listener = listener
    }
}
