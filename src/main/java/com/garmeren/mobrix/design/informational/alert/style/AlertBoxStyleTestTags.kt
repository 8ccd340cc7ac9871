/*
 * Bundles four test tag strings, each with a default; copy() on the data class can override any
 * one of them.
 */
package com.garmeren.mobrix.design.informational.alert.style

data class AlertBoxStyleTestTags(
    val leftIcon: String = "uds_alert_leading_icon",
    val rightAction: String = "uds_alert_trailing_action",
    val textMessage: String = "uds_alert_message",
    val alertContainer: String = "uds_alert_background",
)
