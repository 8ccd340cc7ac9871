/*
 * Supplies the theme's numericMedium text style lazily, read only when invoked inside composition.
 */
package com.garmeren.mobrix.design.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val bigPinTextStyle: @Composable () -> TextStyle = { UnifiedDesignSystemTheme.typography.numericMedium }
