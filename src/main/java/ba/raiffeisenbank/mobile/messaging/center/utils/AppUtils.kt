/*
 * Reports dark mode when the stored theme is the black style, which is also the default when
 * nothing is stored.
 */
package ba.raiffeisenbank.mobile.messaging.center.utils

import android.content.Context
import ba.raiffeisenbank.mobile.messaging.center.R

fun isDarkMode(context: Context): Boolean {
    return Prefs(context).colorTheme != R.style.AppTheme &&
            Prefs(context).colorTheme == R.style.AppThemeBlack
}
