/*
 * Holds the test tag strings for the numeric keyboard's container and for each kind of button it
 * shows. Every tag has a default that a caller can override.
 */
package com.garmeren.mobrix.design.keyboard

/**
 * Being a data class, two instances with equal tags compare equal, and copy can change one tag
 * while keeping the rest.
 */
data class NumericKeyboardUDSTestTag(
    val numericKeyboardContainer: String = "uds_numeric_keyboard_background",
    val numericButton: String = "uds_numeric_keyboard_numeric_button",
    val eraseButton: String = "uds_numeric_keyboard_erase_button",
    val supplementaryButton: String = "uds_numeric_keyboard_supplementary_button",
    val placeholderButton: String = "uds_numeric_keyboard_placeholder_button",
    val terminalCancelButton: String = "uds_numeric_keyboard_terminal_cancel_button",
    val terminalEraseButton: String = "uds_numeric_keyboard_terminal_erase_button",
    val terminalSuccessButton: String = "uds_numeric_keyboard_terminal_success_button",
)
