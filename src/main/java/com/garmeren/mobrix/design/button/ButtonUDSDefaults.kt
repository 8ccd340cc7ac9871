/*
 * Supplies the design system's default button colors, padding and sizes, taken from
 * UnifiedDesignSystemTheme. Each color factory takes four overridable colors and passes them in a
 * fixed order (background, content, disabled background, disabled content) to DefaultButtonColors,
 * returned as ButtonColors. Defaults that read the theme are evaluated in composition, so those
 * factories and getters are @Composable and must be called from composable code. Fixed sizes are
 * plain constants that need no composition.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.contentColorFor

object ButtonUDSDefaults {
    /**
     * Kotlin evaluates default arguments left to right, so contentColor follows whatever
     * backgroundColor the caller passes. For example, passing only backgroundColor = solidDanger
     * gives content contentColorFor(solidDanger) unless contentColor is also set. The disabled
     * content is tintPrimary at ContentAlpha.disabled alpha.
     */
    @Composable
    fun containedButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(
            backgroundColor
        ),
        disabledBackgroundColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors {
        return DefaultButtonColors(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor
        )
    }

    /**
     * Transparent background with tintPrimary content. The disabled background is still
     * stateDisabled, so a disabled outlined button gets a fill that the enabled one lacks.
     */
    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        disabledBackgroundColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors {
        return DefaultButtonColors(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor
        )
    }

    /**
     * Unlike the other factories, the disabled content color is derived from the contentColor
     * argument. A custom content color therefore also yields a matching faded disabled color,
     * while the disabled background stays transparent.
     */
    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledBackgroundColor: Color = Color.Transparent,
        disabledContentColor: Color = contentColor.copy(alpha = ContentAlpha.disabled)
    ): ButtonColors {
        return DefaultButtonColors(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor
        )
    }

    /**
     * Same shape as outlinedButtonColors, but with solidDanger content on a transparent
     * background.
     */
    @Composable
    fun dangerButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        disabledBackgroundColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors {
        return DefaultButtonColors(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor
        )
    }

    /**
     * The getter is composable because the horizontal padding reads the theme's spacing. Vertical
     * padding is a fixed 14.dp on top and bottom, and the start and end values are equal.
     */
    val contentPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            start = horizontalPadding,
            top = verticalPadding,
            end = horizontalPadding,
            bottom = verticalPadding,
        )


    private val verticalPadding: Dp
        @Composable @ReadOnlyComposable
        get() = 14.dp

    private val horizontalPadding: Dp
        @Composable @ReadOnlyComposable
        get() = UnifiedDesignSystemTheme.spaces.padding_3

    /**
     * Not composable: returns the fixed 20.dp constant, so it can be read outside composition.
     */
    val iconSize: Dp
        get() = IconSize

    /**
     * Comes from the theme spacing, so it needs a composition, unlike iconSize and borderSize.
     */
    val iconSpacing: Dp
        @Composable @ReadOnlyComposable
        get() = UnifiedDesignSystemTheme.spaces.padding_1_5
    internal val borderSize: Dp
        get() = BorderSize

    private val IconSize = 20.dp
    private val BorderSize = 1.dp
}
