/*
 * Holds overridable default test tag strings for a filter chip's background, trailing icon,
 * leading icon and label elements.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Immutable

@Immutable
data class FilterChipUDSTestTags(
    val filterChipBackground: String = "uds_filter_chip_background",
    val filterChipRightIcon: String = "uds_filter_chip_trailing_icon",
    val filterChipLeftIcon: String = "uds_filter_chip_leading_icon",
    val filterChipLabel: String = "uds_filter_chip_label"
)
