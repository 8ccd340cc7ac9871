/*
 * Holds default test tag strings for a badge's container, count and icon.
 */
package com.garmeren.mobrix.design.badge

/**
 * Any default can be replaced by passing that argument to the constructor.
 */
data class BadgeUDSTestTag(
    val container: String = "uds_badge_background",
    val digitContent: String = "uds_badge_count",
    val iconContent: String = "uds_badge_icon",
)
