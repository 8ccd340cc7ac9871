/*
 * Holds the test tag strings for the long-text list cell's parts.
 */
package com.garmeren.mobrix.design.tables

/**
 * Each tag has a fixed default, so callers override only the tags they need.
 */
data class ListCellLongTextUDSTestTags(

    val listCellContainer: String = "uds_list_cell_long_text_background",
    val listCellSubtitle: String = "uds_list_cell_long_text_subtitle",
    val listCellCaption: String = "uds_list_cell_long_text_text",
    val listCellLeadingIcon: String = "uds_list_cell_long_text_leading",
    val listCellBottomAccessory: String = "uds_list_cell_long_text_bottom_accessory",
)
