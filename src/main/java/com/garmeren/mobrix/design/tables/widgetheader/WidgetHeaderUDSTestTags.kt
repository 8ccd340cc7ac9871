package com.garmeren.mobrix.design.tables.widgetheader

/**
 * Use for e.g. semantics, and test tags.
 *
 * @property container The id to find header composable.
 * @property title The id to find title composable.
 * @property action The id to find action composable.
 */
public data class WidgetHeaderUDSTestTags(
    val container: String = "uds_widget_header_background",
    val title: String = "uds_widget_header_title",
    val action: String = "uds_widget_header_trailing_item",
)
