package com.garmeren.mobrix.design.keyboard

/**
 * Parameter that can be passed to the [NumericKeyboardUDS] and [AlphaNumericKeyboardUDS] composables
 * to define which keyboard type to be visualized.
 */
enum class KeyboardType {
    COMPACT,
    FULL,
}
