/*
 * Bundles default string tags for a progress dialog's container, title, close button, caption and
 * loading indicator.
 */
package com.garmeren.mobrix.design.modals

/**
 * As a data class, equality compares all five tags.
 */
data class ProgressDialogUDSTestTag(
    val dialogContainer: String = "uds_progress_dialog_background",
    val title: String = "uds_progress_dialog_title",
    val closeButton: String = "uds_progress_dialog_close_button",
    val captionText: String = "uds_progress_dialog_caption",
    val loadingProgressIndicator: String = "uds_progress_dialog_loading_indicator",
)
