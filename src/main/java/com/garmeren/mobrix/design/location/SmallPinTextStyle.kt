package com.garmeren.mobrix.design.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Same pattern as bigPinTextStyle, resolving to the theme's body2 style when invoked.
 */
internal val smallPinTextStyle: @Composable () -> TextStyle = { UnifiedDesignSystemTheme.typography.body2 }
