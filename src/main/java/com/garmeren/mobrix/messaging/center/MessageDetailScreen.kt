/*
 * Shows one message: a scrolling scaffold whose top bar may carry a delete action, then a subject
 * row with the date, then the message body rendered by WebPageScreen. Deleting goes through a
 * local flag. The trash action sets it, the flag shows a confirmation dialog, and only the
 * dialog's confirm button calls onDeleteMessage. The dialog is composed after the scaffold and
 * outside it, whenever the flag is true. Two previews build a sample message and differ only in
 * whether a delete callback is passed.
 */
package com.garmeren.mobrix.messaging.center

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.messaging.center.composable.RbScrollableScaffold
import com.garmeren.mobrix.messaging.center.composable.WebPageScreen
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.domain.WebContent
import com.garmeren.mobrix.messaging.center.localization.MessagingCenterLocalization

import java.util.Date

/**
 * A null onDeleteMessage means the screen offers no way to delete. The same nullable callback
 * decides both whether the top bar action exists and what the confirm button does.
 */
@Composable
fun MessageDetailScreen(
    navController: NavHostController,
    message: Message,
    localization: MessagingCenterLocalization,
    onDeleteMessage: (() -> Unit)?,
) {
    // Kept by remember, so it survives recomposition. It is not rememberSaveable, so a
    // configuration change resets it and closes any open dialog.
    var showDeleteDialog by remember { mutableStateOf(false) }

    RbScrollableScaffold(
        navController = navController,
        topBarTitle = localization.topBarTitle.getString(),
        topBarAction = onDeleteMessage?.let {
            // Built only inside let, so a null callback yields a null action and no trash icon
            // appears. The click does not delete anything. It only opens the confirmation dialog.
            BarAction.IconBarAction(
                icon = UdsIcon.Trash.asset,
                contentDescription = localization.deleteMessageContentDescription.getString(),
                tint = UnifiedDesignSystemTheme.colors.solidDanger,
                onClick = { showDeleteDialog = true }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MessageSubjectRow(message)

            // Padded and filling the rest of the column below the subject row.
            WebPageScreen(
                message.body,
                Modifier
                    .fillMaxSize()
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }

    // Only the top bar action sets this flag, and that action exists only when onDeleteMessage is
    // non-null. The safe call in the confirm button therefore always finds a callback when
    // reached. Confirm invokes the callback before clearing the flag, and cancel just clears it.
    if (showDeleteDialog) {
        DialogUDS(
            title = localization.deleteMessageDialogTitle.getString(),
            text = localization.deleteMessageDialogDecription.getString(),
            icon = painterResource(UdsIcon.Trash.asset),
            buttonStackContainer = ButtonStackContainer(
                ButtonStackUDSContent(
                    text = localization.deleteMessageDialogYesDelete.getString(),
                    onClick = {
                        onDeleteMessage?.invoke()
                        showDeleteDialog = false
                    }
                ),
                ButtonStackUDSContent(
                    text = localization.deleteMessageDialogNo.getString(),
                    onClick = {
                        showDeleteDialog = false
                    }
                ),
                orientation = ButtonStackOrientation.Horizontal
            ),
        )
    }
}

@Composable
private fun MessageSubjectRow(message: Message) {
    // Seconds are multiplied by 1000 because Date takes milliseconds. For example, a date of 90
    // becomes Date(90000).
    ListCellUDS(
        label = ListCellUDSLabel.LabelCaption(
            headline = message.subject,
            // message date is stored in seconds
            text = FormattingUtils.getDateFormatter().format(Date(message.date * 1000))
        ),
        leading = ListCellUDSLeading.Squircle(
            if (message.isUnread) {
                // Unread messages get the outlined mail icon.
                com.garmeren.mobrix.design.R.drawable.ui_ic_mail_outlined
            } else {
                // Read messages get the opened-mail icon.
                com.garmeren.mobrix.design.R.drawable.ui_ic_mail_read
            },
            null,
            palette = SquirclePalette.Subtle,
            size = SquircleSize.Large,
        ),
        trailing = ListCellUDSTrailing.None,
        hasDivider = true,
        onClick = {},
    )
}

/**
 * Passes a no-op delete callback, so the trash action and the dialog path are present.
 */
@Preview
@Composable
fun MessageDetailScreenPreview() {
    UnifiedDesignSystemTheme {
        MessageDetailScreen(
            navController = rememberNavController(),
            message = Message(
                _id = "id",
                flags = emptyList(),
                subject = "Subject",
                date = Date().time / 1000,
                body = WebContent("content", "<h1>body</h1>", "<p>body</p>", null),
                isUnread = true,
                isFlagged = false,
                isReminder = false
            ),
            localization = MessagingCenterLocalization.default(),
            onDeleteMessage = {},
        )
    }
}

/**
 * Passes null for onDeleteMessage, so this preview renders without the trash action. The sample
 * date is the current time divided by 1000, matching the seconds the subject row expects.
 */
@Preview
@Composable
fun MessageDetailScreenWithDeletePreview() {
    UnifiedDesignSystemTheme {
        MessageDetailScreen(
            navController = rememberNavController(),
            message = Message(
                _id = "id",
                flags = emptyList(),
                subject = "Subject",
                date = Date().time / 1000,
                body = WebContent("content", "<h1>body</h1>", "<p>body</p>", null),
                isUnread = true,
                isFlagged = false,
                isReminder = false
            ),
            localization = MessagingCenterLocalization.default(),
            onDeleteMessage = null,
        )
    }
}
