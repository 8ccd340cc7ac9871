/*
 * Wraps UnifiedDesignSystemTheme in a stored lambda that passes the dark-theme flag and content
 * straight through.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

internal val colorLambda: @Composable (Boolean, @Composable () -> Unit) -> Unit = { isDarkTheme, content ->
  UnifiedDesignSystemTheme(isDarkTheme, content = content)
}
