/*
 * Shows the what's-new pages from IntroRepository.getWhatsNewData in the shared intro layout, each
 * as an IntroFragment created with both extra flags set to true. The page callback reuses the
 * intro screen's last-page detection and adds a second exit: once the last page has been seen at
 * rest, the start of settling also ends the screen. finishClick records a what's-new version in
 * Prefs and closes without opening another screen.
 */
package ba.raiffeisenbank.mobile.activities

import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.adapters.intro.ViewPagerAdapter
import ba.raiffeisenbank.mobile.fragments.intro.IntroFragment
import ba.raiffeisenbank.mobile.network.intro.IntroRepository
import ba.raiffeisenbank.mobile.utils.Prefs

class WhatsNewActivity : BaseAppCompatActivity() {

    private lateinit var adapter: ViewPagerAdapter
    private var counterPageScroll = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        setupViewPager()
    }

    override fun onStart() {
        super.onStart()
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(viewPagerChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(viewPagerChangeCallback)
    }

    /**
     * Runs from onCreate, so adapter is set before onStart registers the callback that reads it.
     */
    private fun setupViewPager() {
        adapter = ViewPagerAdapter(this@WhatsNewActivity)

        IntroRepository.getWhatsNewData(this).forEach {
            adapter.addFragment(IntroFragment.newInstance(it, true, true))
        }

        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
    }

    private val viewPagerChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Finish only when the last page is scrolled again after it had already settled
            if (position == adapter.itemCount - 1 && positionOffset == 0F) {
                if (counterPageScroll) {
                    finishClick()
                }
                counterPageScroll = true
            } else {
                counterPageScroll = false
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Settling begins when a drag is released, so letting go after the last page was
            // reported at rest finishes here even if no second zero-offset report arrives.
            if (state == ViewPager2.SCROLL_STATE_SETTLING && counterPageScroll) {
                finishClick()
            }
        }

        override fun onPageSelected(position: Int) {}
    }

    fun finishClick() {
        // Stores the version string through Prefs before closing; nothing else is opened, so the
        // user returns to whatever screen started this one.
        Prefs(this).setWhatsNewVersion("2.3.0")
        finish()
    }
}
