package ba.raiffeisenbank.mobile.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment

/**
 * Always posts, even from the main thread, so f runs later, never inline; delay is milliseconds.
 */
fun Context.runOnUiThread(delay: Long, f: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ f() }, delay)
}

/**
 * Delegates to the Context version; nothing stops f running after this view detaches.
 */
fun View.runOnUiThread(delay: Long, f: () -> Unit) {
    context.runOnUiThread(delay, f)
}

// Returns null when the fragment is not attached to an activity
fun Fragment.runOnUiThread(delay: Long, f: () -> Unit) = activity?.runOnUiThread(delay, f)
