/*
 * Provides small View helpers: inflating a layout into a parent, converting dp to pixels with the
 * view's own density, and swapping visibility between a progress bar and content.
 */
package ba.raiffeisenbank.mobile.extensions

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    // The parent is passed as root even when the view is not attached, so the inflated root gets
    // layout params generated by this ViewGroup.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * The result is not rounded: 8 dp at density 2.75 gives 22.0.
 */
fun View.dpToPixels(dp: Int): Float {
    return dp * resources.displayMetrics.density
}

/**
 * Exactly one of the two views ends up visible, and the hidden one is GONE, so it takes no space.
 */
fun View.isProgressBarVisible(progressBar: ProgressBar, parent: View, isVisible: Boolean = true) {
    if (isVisible) {
        progressBar.visibility = View.VISIBLE
        parent.visibility = View.GONE
    } else {
        progressBar.visibility = View.GONE
        parent.visibility = View.VISIBLE
    }
}

/**
 * The applyDimension result is truncated: 3 dip at density 2.625 gives 7.875, which is returned as
 * 7.
 */
fun View.dip(value: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
