/*
 * Builds a PillStyle for each pill variant by wrapping a background color, a content color and a
 * text style in DefaultPillStyle. Defaults are read from UnifiedDesignSystemTheme whenever a
 * composable is called, so they follow the current theme, and every variant defaults to caption1
 * text. Variants differ in their default container color and in whether the content color is fixed
 * or derived from that container.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

object PillUDSDefaults {
    /**
     * The content color is a fixed theme tint, so overriding only containerColor still leaves
     * tintSecondary text.
     */
    @Composable
    fun defaultStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )

    /**
     * The default contentColor is computed from containerColor, which Kotlin allows because that
     * parameter comes first. Overriding only containerColor therefore also changes the text color.
     */
    @Composable
    fun infoStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = udsContentColorFor(containerColor),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )

    /**
     * Derives the content color the same way as infoStyle, over the success surface.
     */
    @Composable
    fun successStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        contentColor: Color = udsContentColorFor(containerColor),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )

    @Composable
    fun warningStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        contentColor: Color = udsContentColorFor(containerColor),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )

    @Composable
    fun dangerStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        contentColor: Color = udsContentColorFor(containerColor),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )

    /**
     * Pairs the inverted surface with the fixed tintOnSolid tint instead of a color derived from
     * the container.
     */
    @Composable
    fun blackStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceInverted,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = containerColor,
        contentColor = contentColor,
        textStyle = style,
    )
}
