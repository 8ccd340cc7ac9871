/*
 * Maps each caption color choice to its theme color, which is read during composition.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class HeadlineGroupCaptionColor {
    SUCCESS, DANGER;

    /**
     * Must be called from a composable because it reads the current theme's colors.
     */
    @Composable
    fun getColor(): Color {
        return when (this) {
            SUCCESS -> UnifiedDesignSystemTheme.colors.solidSuccess
            DANGER -> UnifiedDesignSystemTheme.colors.solidDanger
        }
    }
}
