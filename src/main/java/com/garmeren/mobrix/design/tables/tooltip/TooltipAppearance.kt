/*
 * Five fixed tooltip styles, each mapping to one theme surface color.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The background is a composable lambda rather than a Color, so callers must invoke it during
 * composition to read the current theme.
 */
sealed class TooltipAppearance(val background: @Composable () -> Color) {
    object Default : TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceBaseline })
    object Danger : TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceDanger })
    object Warning : TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceWarning })
    object Info : TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceInfo })
    object Success : TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceSuccess })
}
