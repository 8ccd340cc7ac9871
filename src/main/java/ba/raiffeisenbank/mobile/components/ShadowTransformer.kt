/*
 * ViewPager2 page transformer whose enableScaling animates the current page's card, looked up
 * through the adapter, to 1.1 times its size or back to normal size. transformPage leaves pages
 * unchanged.
 */
package ba.raiffeisenbank.mobile.components

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import ba.raiffeisenbank.mobile.adapters.transaction.decorator.CardAnimationInterface

class ShadowTransformer(private val viewPager: ViewPager2, private val adapter: CardAnimationInterface) :
    ViewPager2.PageTransformer {
    private var scalingEnabled = false

    fun enableScaling(enable: Boolean) {
        // An animation runs only when the flag actually changes. A repeat call with the same value
        // just stores it again.
        if (scalingEnabled && !enable) {
            val currentCard: CardView? = adapter.getCardViewAt(viewPager.currentItem)
            currentCard?.animate()?.scaleY(1f)
            currentCard?.animate()?.scaleX(1f)
        } else if (!scalingEnabled && enable) {
            val currentCard: CardView? = adapter.getCardViewAt(viewPager.currentItem)
            currentCard?.animate()?.scaleY(1.1f)
            currentCard?.animate()?.scaleX(1.1f)
        }
        scalingEnabled = enable
    }

    override fun transformPage(page: View, position: Float) {}
}
