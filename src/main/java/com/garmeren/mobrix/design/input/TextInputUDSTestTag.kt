package com.garmeren.mobrix.design.input

/**
 * Set of available test tag used in particular parts of text input components used by UI testing of app using library.
 * @property container used for main container
 * @property topLabel used for label
 * @property leftPhoneCode used for country phone code
 * @property leftSeparator used for separator between phone code and phone number
 * @property rightButton used for clear button
 * @property leftHelperText used for helper text on start of underline
 * @property rightHelperText used for helper text on end of underline
 * @property text used for input text
 * @property leftIcon used for leading icon
 * @property leftFlag used for leading country flag
 * @property underlineElement used for underline
 */
data class TextInputUDSTestTag(
    val container: String = "uds_text_input_background",
    val topLabel: String = "uds_text_input_label",
    val rightButton: String = "uds_text_input_clear_button",
    val leftHelperText: String = "uds_text_input_leading_helper_text",
    val rightHelperText: String = "uds_text_input_trailing_helper",
    val text: String = "uds_text_input_text",
    val leftIcon: String = "uds_text_input_leading_icon",
    val leftFlag: String = "uds_text_input_leading_flag",
    val underlineElement: String = "uds_text_input_underline",
    val leftPhoneCode: String = "uds_text_input_leading_phone_code",
    val leftSeparator: String = "uds_text_input_leading_separator"
)
