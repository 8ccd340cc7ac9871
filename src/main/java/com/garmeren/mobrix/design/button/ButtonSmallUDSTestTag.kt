/*
 * Holds test tag strings for a small button's container, title, leading icon and trailing icon,
 * each of which can be overridden.
 */
package com.garmeren.mobrix.design.button

data class ButtonSmallUDSTestTag(
    val button: String = "uds_small_button_button",
    val title: String = "uds_small_button_title",
    val leftIcon: String = "uds_small_button_leading_icon",
    val rightIcon: String = "uds_small_button_trailing_icon"
)
