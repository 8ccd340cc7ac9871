/*
 * Defines the colors a headline-group description can use; each is read from the current theme
 * only when invoked during composition.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class HeadlineGroupDescriptionColor(val contentColor: @Composable () -> Color) {
    SecondaryTint({ UnifiedDesignSystemTheme.colors.tintSecondary }),
    DangerSolid({ UnifiedDesignSystemTheme.colors.solidDanger });
}
