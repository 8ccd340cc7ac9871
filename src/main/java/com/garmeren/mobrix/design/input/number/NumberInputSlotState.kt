package com.garmeren.mobrix.design.input.number

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * This defines the possible slot states for the numeric inputs.
 *
 * @property borderColor The color of the border of a slot related to the slot current state.
 */
enum class NumberInputSlotState(
    val borderColor: @Composable () -> Color
) {
    /**
     * Colors are composable lambdas, not fixed values, so each read takes the color from the theme
     * that is current at that point.
     */
    Unfocused(
        borderColor = { UnifiedDesignSystemTheme.colors.borderEmphasisPrimary }
    ),
    Focused(
        borderColor = { UnifiedDesignSystemTheme.colors.borderRegularAccent }
    ),
    Success(
        borderColor = { UnifiedDesignSystemTheme.colors.solidSuccess }
    ),
    Danger(
        borderColor = { UnifiedDesignSystemTheme.colors.solidDanger }
    )
}
