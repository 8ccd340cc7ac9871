package com.garmeren.mobrix.design.tables.contained

/**
 * Parameter object describing test tags to be used for the different sub-elements of the contained cell
 * @param title tag for the primary text
 * @param firstSubtitle tag for the first line of secondary text
 * @param secondSubtitle tag for the second line od secondary text
 * @param holderLeftIcon tag for the leading element
 * @param holderRightIcon tag for the trailing element
 */
data class ContainedCellUDSTestTags(
    val title: String = "uds_contained_cell_label_text",
    val firstSubtitle: String = "uds_contained_cell_label_title_caption_1",
    val secondSubtitle: String = "uds_contained_cell_label_title_caption_2",
    val holderLeftIcon: String = "uds_contained_cell_leading_icon",
    val holderRightIcon: String = "uds_contained_cell_trailing_icon",
)
