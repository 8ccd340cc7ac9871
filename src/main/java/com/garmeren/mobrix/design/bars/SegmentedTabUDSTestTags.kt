/*
 * Default test tag strings for segmented tab parts; any one can be overridden.
 */
package com.garmeren.mobrix.design.bars

data class SegmentedTabUDSTestTags(
    val container: String = "uds_segmented_tab_background",
    val tab: String = "uds_segmented_tab",
    val tabTitle: String = "uds_segmented_tab_segment_title",
    val indicator: String = "uds_segmented_tab_indicator"
)
