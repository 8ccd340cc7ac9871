package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Defines the visual style and color scheme for the badge component.
 *
 * Each style specifies:
 * - Background color
 * - Content (icon/text) color
 *
 * These are resolved dynamically from the current design system theme.
 *
 * @property backgroundColor A composable function returning the badge background color
 * @property contentColor A composable function returning the badge content color
 */
enum class BadgeStyle(
    val backgroundColor: @Composable () -> Color,
    val contentColor: @Composable () -> Color
) {
    /** Accent-colored badge (surfaceAccent background, tintOnAccent content) */
    Accent(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnAccent }
    ),

    /** Success-colored badge (solidSuccess background, tintOnSolid content) */
    Success(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),

    /** Danger-colored badge (solidDanger background, tintOnSolid content) */
    Danger(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),

    /** Inactive badge (tintTertiary background, tintOnSolidAccentInvert content) */
    Inactive(
        backgroundColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert }
    )
}
