/*
 * Names the progress bar colors. Each entry holds a composable lambda, so its theme color is read
 * when invoked during composition.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class ProgressBarColor(val color: @Composable () -> Color) {
    SUCCESS({ UnifiedDesignSystemTheme.colors.solidSelection }),
    WARNING({ UnifiedDesignSystemTheme.colors.solidWarning }),
}
