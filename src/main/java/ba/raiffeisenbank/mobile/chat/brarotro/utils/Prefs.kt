/*
 * Reads and writes theme and language in the private shared_data preferences, applying each write
 * asynchronously through apply.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import android.content.Context
import android.content.SharedPreferences
import ba.raiffeisenbank.mobile.chat.brarotro.R
import java.util.Locale

internal class Prefs(context: Context) {
	private var prefs: SharedPreferences = context.getSharedPreferences("shared_data", Context.MODE_PRIVATE)

	private fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
		val editor = edit()
		operation(editor)
		editor.apply()
	}

	/**
	 * Defaults to AppThemeBlack when nothing is stored.
	 */
	var colorTheme: Int
		get() = prefs.getInt("THEME_KEY", R.style.AppThemeBlack)
		set(value) = prefs.edit { it.putInt("THEME_KEY", value) }

	var language: String
		get() {
			// Device locale bs, hr or sr gives bs, otherwise en; a blank stored value is
			// overwritten with this default, so it persists after the first read.
			val langDef: String =
				if (Locale.getDefault().language == Locale("bs").language ||
					Locale.getDefault().language == Locale("hr").language ||
					Locale.getDefault().language == Locale("sr").language
				) "bs"
				else
					"en"
			if (prefs.getString("LANGUAGE_KEY", "").isNullOrBlank())
				language = langDef
			return prefs.getString("LANGUAGE_KEY", langDef) ?: langDef
		}
		set(language) = prefs.edit { it.putString("LANGUAGE_KEY", language) }
}
