/*
 * Provides named color schemes for chips as composable lambdas that read the theme when they are
 * invoked, so each value must be read inside composition. Each object gives a background. Where an
 * object leaves out the outline or icon tint, the value falls back to the content color that
 * udsContentColorFor derives from that background. Avatar alpha is fully opaque unless overridden.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

/**
 * The defaults call background() again on each read, so they follow whatever the subclass's
 * background returns, including theme switches.
 */
sealed class ChipAppearance(
    val background: @Composable () -> Color,
    val outline: @Composable () -> Color = { background().udsContentColorFor() },
    val iconTintColor: @Composable () -> Color = { background().udsContentColorFor() },
    val avatarAlpha: @Composable () -> Float = { 1.0f },
) {
    // A transparent background gets explicit outline and tint, rather than a content color derived
    // from transparent.
    object Default : ChipAppearance(
        background = { Color.Transparent },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
    )

    object Selected : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceInfo },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnInfo },
    )

    // With no outline override, the outline is the content color for stateDisabled.
    object SelectedDisabled : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.stateDisabled },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
    )

    object Info : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceInfo },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnInfo },
    )

    object Success : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceSuccess },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnSuccess },
    )

    object Warning : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceWarning },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnWarning },
    )

    object Danger : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceDanger },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnDanger },
    )

    // In a dark theme this resolves to surfaceElevation, otherwise to surfaceElevation2.
    object ChipChoiceDefault : ChipAppearance(
        background = {
            if (UnifiedDesignSystemTheme.colors.isDark) UnifiedDesignSystemTheme.colors.surfaceElevation
            else UnifiedDesignSystemTheme.colors.surfaceElevation2
        },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary }
    )
}
