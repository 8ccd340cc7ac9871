/*
 * Groups the test tag strings for a table cell's parts; each has a default, and copy can override
 * single tags.
 */
package com.garmeren.mobrix.design.tables.tablecell

data class TableCellUDSTestTags(
    val container: String = "uds_table_cell_background",
    val leftIcon: String = "uds_table_cell_left_slot",
    val leftLabel: String = "uds_table_cell_leading_label",
    val middleLabel: String = "uds_table_cell_center_label",
    val rightLabel: String = "uds_table_cell_trailing_label",
)
