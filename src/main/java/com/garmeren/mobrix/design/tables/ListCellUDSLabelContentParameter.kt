package com.garmeren.mobrix.design.tables

/**
 * State handed to the content of a list cell label.
 */
data class ListCellUDSLabelContentParameter(
    val enabled: Boolean,
    val truncated: Boolean,
    val testTags: ListCellUDSTestTags
)
