/*
 * Default test tag strings for the progress bar's background, indicator, leading label and
 * trailing label.
 */
package com.garmeren.mobrix.design.progress

data class ProgressBarUDSTestTags(
    val container: String = "uds_progress_bar_background",
    val indicator: String = "uds_progress_bar_indicator",
    val leftLabel: String = "uds_progress_bar_leading_label",
    val rightLabel: String = "uds_progress_bar_trailing_label",
)
