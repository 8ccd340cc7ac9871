/*
 * Defines four avatar size variants, each holding composable lambdas for the outer size, icon size
 * and initials text style. The lambdas read the current theme's spacing and typography, so they
 * must be called during composition, and they give whatever values the active theme supplies.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Size variant of [Avatar]
 *
 * @property size size of the avatar.
 * @property iconSize size of the icon.
 * @property textStyle text style of the initials.
 */
public enum class AvatarSize(
    public val size: @Composable () -> Dp,
    public val iconSize: @Composable () -> Dp,
    public val textStyle: @Composable () -> TextStyle,
) {
    XSmall(
        { UnifiedDesignSystemTheme.spaces.padding_4 },
        { UnifiedDesignSystemTheme.spaces.padding_2_5 },
        { UnifiedDesignSystemTheme.typography.caption1 },
    ),
    Small(
        { UnifiedDesignSystemTheme.spaces.padding_5_5 },
        { UnifiedDesignSystemTheme.spaces.padding_3 },
        { UnifiedDesignSystemTheme.typography.body1 },
    ),
    Large(
        { UnifiedDesignSystemTheme.spaces.padding_10_5 },
        { UnifiedDesignSystemTheme.spaces.padding_5 },
        { UnifiedDesignSystemTheme.typography.numericXLarge },
    ),
    /**
     * The outer size is a fixed 100.dp rather than a theme spacing value, so it stays the same
     * when the theme's spaces change.
     */
    XLarge(
        { 100.dp },
        { UnifiedDesignSystemTheme.spaces.padding_5_5 },
        { UnifiedDesignSystemTheme.typography.numericXXL },
    ),
}
