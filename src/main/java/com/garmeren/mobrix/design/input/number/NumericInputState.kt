package com.garmeren.mobrix.design.input.number

/**
 * This defines the possible states for the numeric inputs.
 */
enum class NumericInputState {
    Empty,
    Typing,
    Success,
    Danger,
    Loading,
}
