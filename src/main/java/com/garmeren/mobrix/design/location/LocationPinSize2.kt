package com.garmeren.mobrix.design.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Same pattern as LocationPinSize1, resolving to the theme's body2 style when invoked.
 */
internal val LocationPinSize2: @Composable () -> TextStyle = { UnifiedDesignSystemTheme.typography.body2 }
