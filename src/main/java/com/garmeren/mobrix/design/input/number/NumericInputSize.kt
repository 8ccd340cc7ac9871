package com.garmeren.mobrix.design.input.number

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This defines the possible sizes for the numeric inputs.
 *
 * @property width The width of one slot, depending on its container size.
 * @property height The height of one slot, depending on its container size.
 */
enum class NumericInputSize(
    val width: Dp,
    val height: Dp,
) {
    /**
     * Sizes are per slot: six Large slots span 240dp of width before any spacing.
     */
    Large(
        width = 40.dp,
        height = 56.dp,
    ),
    Small(
        width = 32.dp,
        height = 44.dp,
    ),
}
