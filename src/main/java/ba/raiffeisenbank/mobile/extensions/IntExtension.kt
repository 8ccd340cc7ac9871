/*
 * Converts pixels to dp and back using the system display density, truncating the result; at
 * density 2.0, 75.dp is 37 and 10.px is 20.
 */
package ba.raiffeisenbank.mobile.extensions

import android.content.res.Resources

val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
