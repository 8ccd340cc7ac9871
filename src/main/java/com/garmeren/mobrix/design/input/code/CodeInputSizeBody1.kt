/*
 * Builds a text style from the theme's body1 typography with its color replaced by tintPrimary; it
 * can only be called from a composition.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object CodeInputSizeBody1 {
    @Composable
    operator fun invoke(): TextStyle = UnifiedDesignSystemTheme.typography.body1.plus(
        TextStyle(
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
        )
    )
}
