package com.garmeren.mobrix.design.input.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * States for the Code-Input
 *
 * @property Unfocused - Regular non interacted Field
 * @property Focused - Field is currently focused
 * @property Success - Field value is considered correct, used e.g. for real time validation
 * @property Danger - Field value is considered wrong, used e.g. for real time validation
 */
public enum class CodeInputState(public val borderColor: @Composable () -> Color) {
    /**
     * Resting border used when the field has no focus and no validation result.
     */
    Unfocused({ UnifiedDesignSystemTheme.colors.borderRegularPrimary }),
    Focused({ UnifiedDesignSystemTheme.colors.borderRegularAccent }),
    Success({ UnifiedDesignSystemTheme.colors.solidSuccess }),
    Danger({ UnifiedDesignSystemTheme.colors.solidDanger }),
}
