/*
 * Names four input states, each mapping to theme colours for the cursor and the message text.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class TextInputState {
    Default,
    Success,
    Danger,
    Loading;

    @Composable
    fun cursorColor(): Color {
        return when (this) {
            // Loading shares Default's accent colour, the same grouping indicatorColor uses.
            Default, Loading -> UnifiedDesignSystemTheme.colors.borderRegularAccent
            Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            Danger -> UnifiedDesignSystemTheme.colors.solidDanger
        }
    }

    @Composable
    fun messageContentColor(): Color {
        return when (this) {
            // Success uses the same secondary tint as Default, so only Danger recolours the
            // message.
            Default, Loading -> UnifiedDesignSystemTheme.colors.tintSecondary
            Success -> UnifiedDesignSystemTheme.colors.tintSecondary
            Danger -> UnifiedDesignSystemTheme.colors.solidDanger
        }
    }
}
