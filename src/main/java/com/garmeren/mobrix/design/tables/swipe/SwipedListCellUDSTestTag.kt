package com.garmeren.mobrix.design.tables.swipe

/**
 * Test tags for the swiped list cell composable
 */

data class SwipedListCellUDSTestTag(
    val swipedListCellContainer: String = "uds_swiped_list_cell_background",
    val button: String = "uds_swiped_list_cell_button"
)
