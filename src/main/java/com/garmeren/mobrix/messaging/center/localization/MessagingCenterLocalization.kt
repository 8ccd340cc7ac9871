/*
 * Holds the user-facing texts of the messaging center: the top bar title, the empty-list text, the
 * read-all button, and the delete action's content description and confirmation dialog texts.
 */
package com.garmeren.mobrix.messaging.center.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.messaging.center.R

/**
 * Each field defaults to a string resource wrapped in Localizer.Res, so callers override only the
 * texts they need, for example through copy().
 */
data class MessagingCenterLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.messages_title),
    val emptyMessages: Localizer = Localizer.Res(R.string.messages_text_no_messages),
    val readAll: Localizer = Localizer.Res(R.string.messages_button_read_all),
    val deleteMessageContentDescription: Localizer = Localizer.Res(R.string.messages_delete_content_description),
    val deleteMessageDialogTitle: Localizer = Localizer.Res(R.string.messages_delete_dialog_title),
    val deleteMessageDialogDecription: Localizer = Localizer.Res(R.string.messages_delete_dialog_description),
    val deleteMessageDialogYesDelete: Localizer = Localizer.Res(R.string.messages_delete_dialog_delete),
    val deleteMessageDialogNo: Localizer = Localizer.Res(R.string.messages_delete_dialog_no),
)
