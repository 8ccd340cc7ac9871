/*
 * Keeps one list of transaction detail fragments that serves both a ViewPager2 and card animation
 * code. The page count, the fragment for each page and the CardView for each position are all read
 * from that list by index. The base elevation passed in at construction is returned unchanged.
 */
package ba.raiffeisenbank.mobile.adapters.transaction.decorator

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ba.raiffeisenbank.mobile.fragments.transaction.TransactionDetailsFragment

class CardFragmentPagerAnimationAdapter(manager: FragmentActivity, private val mBaseElevation: Float) : FragmentStateAdapter(manager), CardAnimationInterface {

    private val mFragments: MutableList<TransactionDetailsFragment> = java.util.ArrayList()

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    override fun getCardViewAt(position: Int): CardView {
        return mFragments[position].cardView
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun createFragment(position: Int): Fragment {
       return mFragments[position]
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }

    /**
     * The full data-set refresh makes the pager read the count again, so a new fragment becomes a
     * new last page.
     */
    fun addFragment(fragment: TransactionDetailsFragment) {
        mFragments.add(fragment)
        notifyDataSetChanged()
    }
}
