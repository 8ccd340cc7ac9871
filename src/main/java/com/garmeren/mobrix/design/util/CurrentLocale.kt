/*
 * Picks the first configured locale that matches one the app's assets provide, falling back to the
 * JVM default when either lookup yields null.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.util.Locale

@Composable
public fun currentLocale(): Locale {
    val context = LocalContext.current
    val available = context.resources.assets.locales
    return available?.let { LocalContext.current.resources.configuration.locales.getFirstMatch(it) }
        ?: Locale.getDefault()
}

@Composable
private fun locale(): Locale = LocalContext.current.let {
    it.resources.configuration.locale
}
