/*
 * Groups string tags that name the parts of a dialog.
 */
package com.garmeren.mobrix.design.modals

/**
 * Any default can be replaced when an instance is built.
 */
data class DialogUDSTestTags(
    val icon: String = "uds_dialog_media",
    val closeIcon: String = "uds_dialog_close_button",
    val title: String = "uds_dialog_title",
    val caption: String = "uds_dialog_caption",
    val buttonStack: String = "uds_dialog_button_stack"
)
