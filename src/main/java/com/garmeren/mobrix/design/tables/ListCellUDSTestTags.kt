/*
 * Holds the string tags for each visual slot of a list cell, each with a default so an instance
 * can be built with no arguments. Tags are grouped into leading-side and trailing-side slots, and
 * each side has plain, success and danger variants of the caption value. No logic runs here;
 * callers read only the properties they need.
 */
package com.garmeren.mobrix.design.tables

/**
 * As a data class it provides copy(), so a few tags can be replaced while the rest keep their
 * defaults; for example, copy(container = "x") changes only container. Equality and hashCode
 * compare all 32 properties, so two instances holding the same strings are equal. Nothing checks
 * that the strings differ from one another.
 */
data class ListCellUDSTestTags(
    val container: String = "uds_list_cell_background",
    val leftIcon: String = "uds_list_cell_leading_icon_icon",
    val leftFlag: String = "uds_list_cell_leading_icon_flag",
    val leftSquircle: String = "uds_list_cell_leading_icon_squircle",
    val leftAvatar: String = "uds_list_cell_leading_icon_avatar",
    val leftImage: String = "uds_list_cell_leading_icon_card",
    val leftContentLabel: String = "uds_list_cell_leading_content_label_label",
    val leftContentCaption: String = "uds_list_cell_leading_content_caption_secondary",
    val leftContentText: String = "uds_list_cell_leading_content_text",
    val leftContentValue: String = "uds_list_cell_leading_content_caption_value",
    val leftContentValueSuccess: String = "uds_list_cell_leading_content_caption_value_success",
    val leftContentValueDanger: String = "uds_list_cell_leading_content_caption_value_danger",
    val leftContentHeadline: String = "uds_list_cell_leading_content_headline_headline",
    val leftContentHeadlineCaption: String = "uds_list_cell_leading_content_headline_caption",
    val leftContentHeadlineText: String = "uds_list_cell_leading_content_headline_text",
    val leftContentSubtitle: String = "uds_list_cell_leading_content_subtitle_subtitle",
    val leftContentSubtitleText: String = "uds_list_cell_leading_content_subtitle_text",
    val rightSwitch: String = "uds_list_cell_trailing_content_switch",
    val rightCheckbox: String = "uds_list_cell_trailing_content_checkbox",
    val rightRadio: String = "uds_list_cell_trailing_content_radio",
    val rightIcon: String = "uds_list_cell_trailing_content_icon",
    val rightLink: String = "uds_list_cell_trailing_content_link",
    val rightPill: String = "uds_list_cell_trailing_content_pill_string",
    val rightPillImage: String = "uds_list_cell_trailing_content_pill_image",
    val rightBoldText: String = "uds_list_cell_trailing_content_bold_text",
    val rightImage: String = "uds_list_cell_trailing_content_card",
    val rightButton: String = "uds_list_cell_trailing_content_button",
    val rightContentLabel: String = "uds_list_cell_trailing_content_label",
    val rightContentCaption: String = "uds_list_cell_trailing_content_caption_secondary",
    val rightContentValue: String = "uds_list_cell_trailing_content_caption_value",
    val rightContentValueSuccess: String = "uds_list_cell_trailing_content_caption_value_success",
    val rightContentValueDanger: String = "uds_list_cell_trailing_content_caption_value_danger",
)
