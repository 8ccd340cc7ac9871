/*
 * Wraps a context so its resources use the requested language and a 0.9 font scale. The scale is
 * written into the configuration object the resources return, but a new configuration context is
 * created only when a language is given.
 */
package ba.raiffeisenbank.mobile.messaging.center.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

class LanguageUtil(base: Context) : ContextWrapper(base) {

    companion object {
        fun wrap(ctx: Context, language: String): ContextWrapper {
            var context = ctx
            val config = context.resources.configuration
            config.fontScale = 0.9f

            // An empty language keeps the original context. Otherwise the default locale changes
            // for the whole process, so later Locale.getDefault() calls return the requested
            // language.
            if (language != "") {
                val locale = Locale(language)
                Locale.setDefault(locale)
                setSystemLocale(config, locale)
                config.setLayoutDirection(locale)
                context = context.createConfigurationContext(config)
            }
            return LanguageUtil(context)
        }

        private fun setSystemLocale(config: Configuration, locale: Locale?) {

            config.setLocale(locale)
        }
    }

}
