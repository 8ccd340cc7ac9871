/*
 * Default test tag strings for the parts of a navigation bar; a data class constructor argument
 * can override any one of them.
 */
package com.garmeren.mobrix.design.bars

data class NavigationBarUDSTestTags(
    val container: String = "uds_navigation_bar_background",
    val title: String = "uds_navigation_bar_title",
    val leftAction: String = "uds_navigation_bar_leading_icon",
    val rightAction: String = "uds_navigation_bar_trailing_icon",
    val middleIcon: String = "uds_navigation_bar_icon",
    val largeTitle: String = "uds_navigation_bar_large_title",
    val divider: String = "uds_navigation_bar_divider"
)
