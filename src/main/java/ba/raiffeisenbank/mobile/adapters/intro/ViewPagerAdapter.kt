/*
 * Feeds a ViewPager2 from fragment instances added through addFragment. Each page returns the
 * instance stored at its position, and the page count equals the list size.
 */
package ba.raiffeisenbank.mobile.adapters.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(manager: FragmentActivity): FragmentStateAdapter(manager) {

    private val mFragmentList: ArrayList<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
        notifyDataSetChanged()
    }

}
