/*
 * Holds the test-tag strings for each part of the slider, each with a default, so callers override
 * only the tags they need.
 */
package com.garmeren.mobrix.design.slider

public data class SliderUDSTestTag(
    val sliderContainer: String = "uds_slider_background",
    val leftLabel: String = "uds_slider_leading_label",
    val rightLabel: String = "uds_slider_trailing_label",
    val plusButton: String = "uds_slider_plus_button",
    val minusButton: String = "uds_slider_minus_button",
    val sliderLine: String = "uds_slider_slider",
    val leftHelper: String = "uds_slider_left_helper",
    val rightHelper: String = "uds_slider_right_helper",
)
