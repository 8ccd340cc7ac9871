/*
 * Default test tags for a button's container, title, and leading and trailing icons.
 */
package com.garmeren.mobrix.design.button

data class ButtonUDSTestTags(
    val containerTag: String = "uds_button_button",
    val title: String = "uds_button_title",
    val leftIcon: String = "uds_small_button_leading_icon",
    val rightIcon: String = "uds_small_button_trailing_icon",
)
