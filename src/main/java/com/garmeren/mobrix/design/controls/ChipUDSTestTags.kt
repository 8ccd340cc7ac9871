/*
 * Holds overridable default test tag strings for a chip's background, trailing icon, leading icon
 * and label.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Immutable

@Immutable
data class ChipUDSTestTags(
    val chipBackground: String = "uds_chip_background",
    val chipRightIcon: String = "uds_chip_trailing_icon",
    val chipLeftIcon: String = "uds_chip_leading_icon",
    val chipLabel: String = "uds_chip_label"
)
