/*
 * Holds overridable default test tag strings for an input chip's background, trailing icon,
 * leading icon and label elements.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Immutable

@Immutable
data class InputChipUDSTestTags(
    val inputChipBackground: String = "uds_input_chip_background",
    val inputChipRightIcon: String = "uds_input_chip_trailing_icon",
    val inputChipLeftIcon: String = "uds_input_chip_leading_icon",
    val inputChipLabel: String = "uds_input_chip_label"
)
