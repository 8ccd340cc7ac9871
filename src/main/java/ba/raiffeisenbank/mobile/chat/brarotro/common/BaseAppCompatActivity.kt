/*
 * Base activity that blocks screenshots, applies the stored color theme before super.onCreate and
 * wraps its context in the stored language; both read Prefs, so changes apply to activities
 * created afterwards.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.common

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ba.raiffeisenbank.mobile.chat.brarotro.R
import ba.raiffeisenbank.mobile.chat.brarotro.utils.LanguageUtil
import ba.raiffeisenbank.mobile.chat.brarotro.utils.Prefs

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

		val prefs = Prefs(this)
		val colorTheme = prefs.colorTheme
		// Any stored value other than AppTheme, including the unset default, resolves to
		// AppThemeBlack.
		val realTheme =
			if (colorTheme != R.style.AppTheme) R.style.AppThemeBlack else colorTheme
		setTheme(realTheme)

		super.onCreate(savedInstanceState)
	}

	override fun attachBaseContext(newBase: Context) {
		val prefs = Prefs(newBase)

		super.attachBaseContext(
			LanguageUtil.wrap(newBase, prefs.language)
		)
	}

}
