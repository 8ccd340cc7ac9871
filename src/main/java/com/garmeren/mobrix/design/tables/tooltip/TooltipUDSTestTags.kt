/*
 * Holds the test tag string for each tooltip element, all with defaults; as a data class, copy()
 * can override one tag while keeping the rest.
 */
package com.garmeren.mobrix.design.tables.tooltip

data class TooltipUDSTestTags(
    val container: String = "uds_tooltip_background",
    val media: String = "uds_tooltip_media",
    val leftSlot: String = "uds_tooltip_leading_slot",
    val rightSlot: String = "uds_tooltip_trailing_slot",
    val title: String = "uds_tooltip_title",
    val caption: String = "uds_tooltip_caption",
    val action: String = "uds_tooltip_action",
    val paginationIndicator: String = "uds_tooltip_pagination_dots",
    val paginationBack: String = "uds_tooltip_pagination_back",
    val paginationForward: String = "uds_tooltip_pagination_forward",
)
