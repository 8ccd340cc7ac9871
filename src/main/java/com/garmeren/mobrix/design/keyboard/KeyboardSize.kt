package com.garmeren.mobrix.design.keyboard

/**
 * Parameter that can be passed to the [NumericKeyboardUDS] composable to adjust its size based on screen size.
 */
enum class KeyboardSize {
    Default,
    /**
     * Small shrinks each key from 64.dp to 56.dp (see buttonSize).
     */
    Small,
}
