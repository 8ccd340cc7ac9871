/*
 * Groups the test tag strings for a select input's parts, each with a default so callers override
 * only the tags they need.
 */
package com.garmeren.mobrix.design.input.select

data class SelectInputUDSTestTag(
    val container: String = "uds_select_input_background",
    val topLabel: String = "uds_select_input_label",
    val rightIcon: String = "uds_select_input_trailing",
    val helper: String = "uds_select_input_helper_leading_text",
    val leftIcon: String = "uds_select_input_leading",
    val value: String = "uds_select_input_value",
    val underline: String = "uds_select_input_underline"
)
