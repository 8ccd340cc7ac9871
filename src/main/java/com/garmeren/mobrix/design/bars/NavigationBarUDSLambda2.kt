/*
 * Renders the navigation bar example on a Surface colored with the theme's surfaceBaseline.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Passes NavigationBarUDSLambda1 as the Surface content.
 */
internal val NavigationBarUDSLambda2: @Composable (() -> Unit) = {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = NavigationBarUDSLambda1)
}
