package com.garmeren.mobrix.design.tables

/*
* Specifier view tags for testing purposes
* All parameters have default values. Default values can be overwritten by user
* */
data class ListCellChoiceUDSTestTags(
    val container: String = "uds_list_cell_choice_background",
    val checkbox: String = "uds_list_cell_choice_checkbox",
    val radio: String = "uds_list_cell_choice_radio",
    val subtitle: String = "uds_list_cell_choice_title",
    val label: String = "uds_list_cell_choice_message",
    val caption: String = "uds_list_cell_choice_caption",
    val value: String = "uds_list_cell_choice_value",
    val infoButton: String = "uds_list_cell_choice_info_button",
    val rightArrow: String = "uds_list_cell_choice_right_arrow",
)
