package com.garmeren.mobrix.design.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Contains the default values for the spinner composables.
 */
object SpinnerDefaults {

    /**
     * Representing a small variant of the spinner.
     */
    val SizeSmall : SpinnerSize.Small = SpinnerSize.Small

    /**
     * Representing the loading [SpinnerState].
     */
    val StateLoading : SpinnerState = SpinnerState.Loading

    /**
     * Text style for the spinner label.
     */
    val LabelTextStyle : TextStyle
        /**
         * Read from the current theme on each access, so it is only available inside composition.
         */
        @Composable
        get() = UnifiedDesignSystemTheme.typography.body2


    /**
     * Default indicator colors for the spinner.
     */
    @Composable
    fun color(style: SpinnerStyle) = when (style) {
        SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.tintAccent
        // On an accent background every role, including success and danger, resolves to
        // tintOnAccent, so color alone does not tell those states apart.
        SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
    }

    @Composable
    fun labelColor(style: SpinnerStyle) = when (style) {
        // In the default style the label uses tintSecondary, unlike the tintAccent indicator.
        SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.tintSecondary
        SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
    }

    @Composable
    fun successColor(style: SpinnerStyle) = when (style) {
        SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.solidSuccess
        SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
    }

    @Composable
    fun dangerColor(style: SpinnerStyle) = when (style) {
        SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.solidDanger
        SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
    }
}
