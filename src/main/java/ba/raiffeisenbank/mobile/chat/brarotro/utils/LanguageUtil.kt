/*
 * Builds a context wrapper with a fixed font scale and, for a non-empty language code, a matching
 * locale, default locale and layout direction.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

internal class LanguageUtil(base: Context) : ContextWrapper(base) {
	companion object {
		fun wrap(ctx: Context, language: String): ContextWrapper {
			var context = ctx
			val res = context.resources
			val config = res.configuration
			// The scale is written into the configuration returned by resources, before any locale
			// check.
			config.fontScale = 0.9f
			if (language != "") {
				val locale = Locale(language)
				Locale.setDefault(locale)
				setSystemLocale(config, locale)
				config.setLayoutDirection(locale)
				context = context.createConfigurationContext(config)
			}
			return LanguageUtil(context)
		}

		private fun setSystemLocale(config: Configuration, locale: Locale) {
			config.setLocale(locale)
		}
	}
}
