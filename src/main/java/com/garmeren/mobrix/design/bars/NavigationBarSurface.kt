/*
 * Pairs each navigation bar surface with a composable lambda for its background, so theme colors
 * resolve only during composition.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class NavigationBarSurface(val backgroundColor: @Composable () -> Color) {
    Solid({ UnifiedDesignSystemTheme.colors.surfaceSticky }),
    Transparent({ Color.Transparent });
}
