/*
 * Holds default tag strings for the five labels of a list cell.
 */
package com.garmeren.mobrix.design.tables

/**
 * Any of these defaults can be overridden by a constructor argument.
 */
data class LabelCellTestTags(
    val topLabel: String = "uds_list_cell_top_label",
    val label: String = "uds_list_cell_label",
    val bottomLabel: String = "uds_list_cell_bottom_label",
    val bottomBottomLabel: String = "uds_list_cell_bottom_bottom_label",
    val bottomRightLabel: String = "uds_list_cell_bottom_right_label",
)
