/*
 * Stores the theme and language in private "shared_data" preferences and writes them with apply().
 * Reading the language also stores a default when none is saved.
 */
package ba.raiffeisenbank.mobile.messaging.center.utils

import android.content.Context
import android.content.SharedPreferences
import ba.raiffeisenbank.mobile.messaging.center.R
import java.util.Locale

class Prefs(context: Context) {

    private var prefs: SharedPreferences = context.getSharedPreferences("shared_data", Context.MODE_PRIVATE)

    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Defaults to the black style when no theme is stored.
     */
    var colorTheme: Int
        get() = prefs.getInt("THEME_KEY", R.style.AppThemeBlack)
        set(value) = prefs.edit {
            it.putInt("THEME_KEY", value)
        }

    var language: String
        get() {
            val systemLang = Locale.getDefault().language

            // Bosnian for the regional system languages, English otherwise
            val languageDefault = when {
                (systemLang == Locale(Constants.LANGUAGE_BS).language)
                    || (systemLang == Locale(Constants.LANGUAGE_HR).language)
                    || (systemLang == Locale(Constants.LANGUAGE_SR).language) -> Constants.LANGUAGE_BS
                else -> Constants.LANGUAGE_EN
            }

            // A blank value counts as unset. For example, with system language "hr" and nothing
            // stored, "bs" is saved and returned.
            if (prefs.getString("LANGUAGE_KEY", "").isNullOrBlank())
                language = languageDefault

            // The Elvis operator covers a null value from getString.
            return prefs.getString("LANGUAGE_KEY", languageDefault) ?: languageDefault
        }
        set(value) = prefs.edit {
            it.putString("LANGUAGE_KEY", value)
        }

}
