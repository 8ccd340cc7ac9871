/*
 * Holds the test tag strings for a sub-header's title and its trailing element.
 */
package com.garmeren.mobrix.design.tables

data class ListSubHeaderUDSTestTags(
    val title: String = "uds_list_subheader_title",
    val rightAction: String = "uds_list_subheader_trailing_action",
)
