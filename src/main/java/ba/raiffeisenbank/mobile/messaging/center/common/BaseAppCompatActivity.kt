/*
 * Base activity that keeps its window out of screenshots, applies the saved color theme and wraps
 * the base context in the saved language.
 */
package ba.raiffeisenbank.mobile.messaging.center.common

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ba.raiffeisenbank.mobile.messaging.center.R
import ba.raiffeisenbank.mobile.messaging.center.utils.LanguageUtil
import ba.raiffeisenbank.mobile.messaging.center.utils.Prefs

open class BaseAppCompatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val colorTheme = Prefs(this).colorTheme
        // Only AppTheme is used as stored; any other saved value falls back to AppThemeBlack.
        setTheme(if (colorTheme == R.style.AppTheme) colorTheme else R.style.AppThemeBlack)
        // The theme is set before super.onCreate so the views it inflates use it.
        super.onCreate(savedInstanceState)

    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, so Prefs is built from newBase rather than from this.
        super.attachBaseContext(LanguageUtil.wrap(newBase, Prefs(newBase).language))
    }
}
