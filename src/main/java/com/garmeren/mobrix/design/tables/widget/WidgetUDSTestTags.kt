package com.garmeren.mobrix.design.tables.widget

/**
 * Use for e.g. semantics, and test tags.
 *
 * @property header The id to find header composable.
 * @property headerTitle The id to find title composable.
 * @property headerAction The id to find action composable.
 * @property body The id to find body composable.
 */
public data class WidgetUDSTestTags(
    val header: String = "uds_widget_header_background",
    val headerTitle: String = "uds_widget_header_title",
    val headerAction: String = "uds_widget_header_trailing_item",
    val body: String = "uds_widget_body",
)
