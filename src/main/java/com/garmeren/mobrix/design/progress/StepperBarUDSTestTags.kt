package com.garmeren.mobrix.design.progress

/**
 * Test tags of a stepper bar: its container, the step indicator and the labels on either side.
 */
data class StepperBarUDSTestTags(
    val container: String = "uds_stepper_bar_background",
    val indicator: String = "uds_stepper_bar_indicator",
    val leftLabel: String = "uds_stepper_bar_leading_label",
    val rightLabel: String = "uds_stepper_bar_trailing_label",
)
