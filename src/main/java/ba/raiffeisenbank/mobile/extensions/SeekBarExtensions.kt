/*
 * Sets the progress background tint only when the new ColorStateList differs from the current one
 * by equals, so setting null over null does nothing.
 */
package ba.raiffeisenbank.mobile.extensions

import android.content.res.ColorStateList
import android.widget.SeekBar

fun SeekBar.setProgressBackgroundColor(color: ColorStateList?) {
    if (progressBackgroundTintList != color) {
        progressBackgroundTintList = color
    }
}
