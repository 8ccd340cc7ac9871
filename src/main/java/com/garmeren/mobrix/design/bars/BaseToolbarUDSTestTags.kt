/*
 * Holds default test-tag strings for a toolbar's title, middle icon, side actions, notch and
 * divider.
 */
package com.garmeren.mobrix.design.bars

/**
 * Any single tag can be overridden by a named argument while the others keep their defaults.
 */
data class BaseToolbarUDSTestTags(
    val title: String = "uds_base_toolbar_title",
    val middleIcon: String = "uds_base_toolbar_icon",
    val leftAction: String = "uds_base_toolbar_action_left",
    val rightAction: String = "uds_base_toolbar_action_right",
    val notch: String = "uds_base_toolbar_notch",
    val divider: String = "uds_base_toolbar_divider"
)
