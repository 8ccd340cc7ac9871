/*
 * Same pager-plus-card-animation adapter, built over InoPaymentArchiveDetailsFragment pages held
 * in one list.
 */
package ba.raiffeisenbank.mobile.adapters.payment.decorator

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import ba.raiffeisenbank.mobile.adapters.transaction.decorator.CardAnimationInterface
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchiveDetailsFragment

class InoCardFragmentPagerAnimationAdapter(manager: FragmentActivity,
                                        private val mBaseElevation: Float) :
        FragmentStateAdapter(manager),
        CardAnimationInterface {

    /**
     * Shared by pager and animation methods; getCount and getItemCount both report its size.
     */
    private val mFragments: ArrayList<InoPaymentArchiveDetailsFragment> = ArrayList()

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    /**
     * A position outside the list throws rather than returning null.
     */
    override fun getCardViewAt(position: Int): CardView? {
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
     * Pages must be added here before the pager can show them, and each add triggers a full
     * rebind.
     */
    fun addFragment(fragment: InoPaymentArchiveDetailsFragment) {
        mFragments.add(fragment)
        notifyDataSetChanged()
    }

}
