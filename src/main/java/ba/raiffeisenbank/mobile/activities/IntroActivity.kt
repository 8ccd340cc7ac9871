/*
 * Shows a swipeable series of intro pages, one IntroFragment per item from
 * IntroRepository.getData, and closes itself when the user keeps swiping past the last page.
 * onCreate reads isFromMenu before building the pager, because every fragment receives that flag.
 * onStart and onStop attach and detach the page callback, whose counterPageScroll flag carries
 * state between scroll reports, and all exits go through finishClick.
 */
package ba.raiffeisenbank.mobile.activities

import android.content.Intent
import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.adapters.intro.ViewPagerAdapter
import ba.raiffeisenbank.mobile.fragments.intro.IntroFragment
import ba.raiffeisenbank.mobile.network.intro.IntroRepository
import ba.raiffeisenbank.mobile.utils.Prefs

class IntroActivity : BaseAppCompatActivity() {

    private lateinit var adapter: ViewPagerAdapter
    /**
     * True once the last page has been reported at rest; a further such report then triggers
     * finishClick.
     */
    private var counterPageScroll = false
    private var isFromMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        isFromMenu = intent.getBooleanExtra("isFromMenu", false)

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

    private fun setupViewPager() {
        // Runs from onCreate, so adapter is set before onStart registers the callback that reads
        // it.
        adapter = ViewPagerAdapter(this@IntroActivity)

        IntroRepository.getData(this@IntroActivity).forEach {
            adapter.addFragment(IntroFragment.newInstance(it, isFromMenu))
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
                // Example with three pages: a report of (2, 0f) sets the flag and another (2, 0f)
                // finishes, while a report for page 0 or 1 clears it in between. With no pages
                // itemCount - 1 is -1, so nothing matches.
                if (counterPageScroll) {
                    finishClick()
                }
                counterPageScroll = true
            } else {
                counterPageScroll = false
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {}
    }

    /**
     * Only when not opened from the menu does it turn the intro off in Prefs and open
     * PreLoginActivity; otherwise it just closes this screen.
     */
    fun finishClick() {
        if (!isFromMenu) {
            Prefs(this@IntroActivity).setShowIntro(false)
            startActivity(Intent(this@IntroActivity, PreLoginActivity::class.java))
        }
        finish()
    }
}
