/*
 * Defines a fixed set of avatar color schemes, each giving a background, content and border color.
 * Every color is a composable lambda that reads UnifiedDesignSystemTheme.colors when called, so no
 * constant stores a fixed Color and each call returns whatever the current theme supplies. Solid
 * styles pair a strong fill with an on-solid tint; AccentSolid instead uses tintOnAccent. Surface
 * styles pair a soft fill with a matching tint. DefaultSurface and SurfaceElevation give identical
 * colors.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class AvatarStyle(
    val backgroundColor: @Composable () -> Color,
    val contentColor: @Composable () -> Color,
    val borderColor: @Composable () -> Color = { Color.Transparent },
) {
    // Accent and default
    AccentSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
    ),
    DefaultSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    DefaultSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceElevation },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
    ),

    // Success
    SuccessSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    SuccessSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSuccess },
    ),

    // Info
    InfoSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    InfoSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnInfo },
    ),

    // Warning
    WarningSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidWarning },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    WarningSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceWarning },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnWarning },
    ),

    // Danger
    DangerSolid(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    DangerSurface(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnDanger },
    ),

    // Neutral
    SurfaceElevation(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceElevation },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
    ),

    // Border
    OutLined(
        backgroundColor = { Color.Transparent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        borderColor = { UnifiedDesignSystemTheme.colors.borderEmphasisPrimary },
    ),

    // Logo
    Logo(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceLight },
        contentColor = { UnifiedDesignSystemTheme.colors.solidAccentInvert },
        borderColor = { UnifiedDesignSystemTheme.colors.borderEmphasisPrimary },
    ),
}
