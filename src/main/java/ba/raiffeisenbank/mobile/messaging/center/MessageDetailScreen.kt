/*
 * Shows one messaging-center message: a scrolling scaffold with a title and a trash action, a
 * subject row with the formatted date and a read-state icon, and the message body rendered by
 * WebPageScreen. Deleting takes two steps. The trash action raises the file-level dialog flag, and
 * the confirmation dialog is composed only while that flag is true. Confirming calls the caller's
 * onDeleteMessage and then lowers the flag, while declining only lowers it. The DisposableEffect
 * resets the flag so that a stale dialog does not reappear.
 */
package ba.raiffeisenbank.mobile.messaging.center

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import ba.raiffeisenbank.mobile.messaging.center.composable.RbScrollableScaffold
import ba.raiffeisenbank.mobile.messaging.center.composable.WebPageScreen
import ba.raiffeisenbank.mobile.messaging.center.utils.FormattingUtils

import com.garmeren.mobrix.design.R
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
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.localization.MessagingCenterLocalization

import java.util.Date

/**
 * File-level state rather than remembered state, so every MessageDetailScreen shares one dialog
 * flag; it is cleared when a dialog button is pressed, when the screen leaves composition, or
 * when the screen shows another message.
 */
private var showDeleteDialog = mutableStateOf(false)

@Composable
fun MessageDetailScreen(
    navController: NavHostController,
    message: Message,
    localization: MessagingCenterLocalization,
    onDeleteMessage: () -> Unit
) {
    // Keyed on message, so Compose disposes this effect and starts a new one whenever a different
    // message value is passed; the onDispose below therefore runs on each such change as well as
    // on leaving composition.
    DisposableEffect(message) {
        onDispose {
            showDeleteDialog.value = false
        }
    }
    // The trash icon only raises the flag; nothing is deleted until the dialog's primary button is
    // pressed.
    RbScrollableScaffold(
        title = localization.topBarTitle.getString(),
        navController = navController,
        rightAction = BarAction.IconBarAction(
            image = UdsIcon.Trash.asset,
            contentDescription = localization.deleteMessageContentDescription.getString(),
            onClick = {
                showDeleteDialog.value = true
            })
    ) {
        // The subject row sits above the body, and the body view takes the remaining space with
        // the theme's standard padding.
        Column(modifier = Modifier.fillMaxSize()) {
            MessageSubjectRow(message = message)
            WebPageScreen(
                body = message.body,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }

    // Reading the state's value here makes this composable recompose when the flag changes, so the
    // dialog appears and disappears without any other trigger.
    if (showDeleteDialog.value) {
        // The primary button runs onDeleteMessage before lowering the flag, and the secondary
        // button lowers it without calling back.
        DialogUDS(
            title = localization.deleteMessageDialogTitle.getString(),
            caption = localization.deleteMessageDialogDecription.getString(),
            iconContentDescription = localization.deleteMessageContentDescription.getString(),
            icon = painterResource(UdsIcon.Trash.asset),
            container = ButtonStackContainer(
                primary = ButtonStackUDSContent(
                    text = localization.deleteMessageDialogYesDelete.getString(),
                    onClick = {
                        onDeleteMessage()
                        showDeleteDialog.value = false
                    }
                ),
                secondary = ButtonStackUDSContent(
                    text = localization.deleteMessageDialogNo.getString(),
                    onClick = {
                        showDeleteDialog.value = false
                    }
                ),
                orientation = ButtonStackOrientation.Horizontal
            )
        )
    }
}

@Composable
private fun MessageSubjectRow(
    message: Message
) {
    // Multiplying by 1000L makes the product a Long, so the preview date 1673880502 becomes
    // 1673880502000 instead of overflowing the Int range. The empty click handler leaves the row
    // without an action, and the leading icon switches between the outlined and read mail
    // drawables on isUnread.
    ListCellUDS(
        label = ListCellUDSLabel.LabelCaption(
            label = message.subject,
            // message date is in seconds, Date expects milliseconds
            caption = FormattingUtils.getDateFormatter().format(Date(message.date * 1000L))
        ),
        onListCellClick = {},
        leading = ListCellUDSLeading.Squircle(
            icon = if (message.isUnread) R.drawable.ui_ic_mail_outlined else R.drawable.ui_ic_mail_read,
            iconDescription = null,
            palette = SquirclePalette.Subtle,
            size = SquircleSize.Large
        ),
        trailing = ListCellUDSTrailing.None,
    )
}

/**
 * Renders the screen with a fresh nav controller, default localization, an empty body and a fixed
 * seconds-based date; the delete callback does nothing.
 */
@Composable
@Preview
fun MessageDetailScreenPreview() {
    MessageDetailScreen(
        navController = rememberNavController(),
        message = Message(
            id = "1",
            subject = "Predstavujeme vam rijnove novinky z internetoveho bankocnictvi",
            body = "",
            date = 1673880502,
            isUnread = false
        ),
        localization = MessagingCenterLocalization(),
        onDeleteMessage = {}
    )
}
