/*
 * Maps each banner background option to a surface color taken from the design system theme.
 */
package com.garmeren.mobrix.design.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The color is a composable lambda, so the theme is read at composition time rather than when the
 * enum is built, and it can only be called from composable code.
 */
public enum class BannerBackground(public val backgroundColor: @Composable () -> Color) {
    BaselineSurface({ UnifiedDesignSystemTheme.colors.surfaceBaseline }),
    InfoSurface({ UnifiedDesignSystemTheme.colors.surfaceInfo }),
    SuccessSurface({ UnifiedDesignSystemTheme.colors.surfaceSuccess }),
    WarningSurface({ UnifiedDesignSystemTheme.colors.surfaceWarning }),
    DangerSurface({ UnifiedDesignSystemTheme.colors.surfaceDanger }),
}
