/*
 * Shows a paged list of messages inside a scaffold, with a footer offering to mark all as read,
 * plus previews. MessagesScreen collects the paging flow, derives loading, error and empty flags
 * from its refresh and append load states, and uses them to pick the footer, the content alignment
 * and whether the list or an empty-state text is drawn. Each loaded message is drawn by
 * MessageCell, which styles it by its unread flag and formats its seconds timestamp. Taps go back
 * to the caller through openMessage, and the read-all button calls markAllAsRead.
 */
package ba.raiffeisenbank.mobile.messaging.center

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items

import ba.raiffeisenbank.mobile.messaging.center.composable.ListCellUDSLabelCaptionBottomStyled
import ba.raiffeisenbank.mobile.messaging.center.composable.MediumBadgeBoxLeading
import ba.raiffeisenbank.mobile.messaging.center.composable.RbScaffold
import ba.raiffeisenbank.mobile.messaging.center.utils.FormattingUtils

import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.R.drawable as Base
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.localization.MessagingCenterLocalization

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Message dates are in seconds; the formatter expects milliseconds.
const val MILLISECOND_MULTIPLIER = 1000L

@Composable
fun MessagesScreen(
    navController: NavHostController,
    messages: Flow<PagingData<Message>>,
    hasUnreadMessages: Boolean,
    markAllAsRead: () -> Unit,
    openMessage: (message: Message) -> Unit,
    onNavigateUp: (() -> Unit)? = null,
    localization: MessagingCenterLocalization = MessagingCenterLocalization(),
) {

    // Collecting inside composition means each new page or load-state change recomposes the screen
    // and recomputes the flags below.
    val lazyMessages = messages.collectAsLazyPagingItems()

    // Loading counts only while no items are held, so a refresh over an already shown list keeps
    // the list on screen instead of switching the scaffold to its loading state.
    val isLoading = lazyMessages.loadState.refresh is LoadState.Loading && lazyMessages.itemCount < 1
    val isErrorVisible = lazyMessages.loadState.refresh is LoadState.Error
    // All three conditions are needed: a finished refresh that still has pages to append, or that
    // already holds items, is not treated as empty.
    val isEmptyListVisible = lazyMessages.loadState.refresh is LoadState.NotLoading &&
        lazyMessages.loadState.append.endOfPaginationReached &&
        lazyMessages.itemCount < 1

    // The read-all button appears only when there are unread messages and the screen is not
    // loading, empty or in error. In every other case a plain footer with the baseline surface
    // colour is used, so the footer slot is always filled.
    val footer = if (hasUnreadMessages && !isLoading && !isEmptyListVisible && !isErrorVisible) {
        ScaffoldFooter.BaseFooterUDS {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primary = ButtonStackUDSContent(
                    text = localization.readAll.getString(),
                    leadingImage = Base.ui_ic_mail_read,
                    style = ButtonStyle.Outlined,
                    onClick = markAllAsRead,
                ),
            )
        }
    } else {
        ScaffoldFooter.DefaultScaffoldFooterUDS(
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        )
    }

    // Content is centred only for the empty-state text; the list starts at the top.
    RbScaffold(
        navController = navController,
        onNavigateUp = onNavigateUp,
        title = localization.topBarTitle.getString(),
        footer = footer,
        loading = isLoading,
        contentAlignment = if (isEmptyListVisible) Alignment.Center else Alignment.TopStart,
    ) {
        if (isEmptyListVisible) {
            if (!isErrorVisible) {
                Text(
                    text = localization.emptyMessages.getString(),
                    style = UnifiedDesignSystemTheme.typography.body1,
                )
            }
        } else {
            // A refresh error falls into this branch, so whatever items are already loaded are
            // still listed.
            LazyColumn {
                // Because the read flag is part of the key, a message that turns from unread to
                // read gets a new key and its cell is rebuilt rather than reused.
                items(
                    items = lazyMessages,
                    // Keyed by id and read state
                    key = {
                        val id = it.id
                        val isUnread = it.isUnread
                        Pair(id, isUnread)
                    },
                ) { message ->
                    message?.let { MessageCell(message, onListCellClick = { openMessage(message) }) }
                }
            }
        }
    }
}

/**
 * Unread messages get a medium-weight subject, an outlined mail icon with a badge and the default
 * squircle style. Read ones get a regular subject, the read-mail icon, no badge and a
 * tertiary-tinted container. The date is multiplied by 1000 before formatting, so 1673880502
 * becomes 1673880502000 ms.
 */
@Composable
internal fun MessageCell(
    message: Message,
    onListCellClick: (() -> Unit)? = null,
) {
    // The click lambda is remembered per onListCellClick, so recompositions with the same callback
    // pass the same instance. A null callback gives a click that does nothing.
    ListCellUDS(
        label = ListCellUDSLabelCaptionBottomStyled(
            label = message.subject,
            labelStyle = if (message.isUnread) {
                UnifiedDesignSystemTheme.typography.body2Medium
            } else {
                UnifiedDesignSystemTheme.typography.body2
            },
            captionBottom = FormattingUtils.getDateFormatter().format(
                message.date * MILLISECOND_MULTIPLIER,
            ),
        ),
        leading = MediumBadgeBoxLeading(
            if (message.isUnread) Base.ui_ic_mail_outlined else Base.ui_ic_mail_read,
            null,
            palette = SquirclePalette.Subtle,
            size = SquircleSize.Large,
            hasBadge = message.isUnread,
            style = if (message.isUnread) {
                SquircleUDSDefaults.defaultStyle()
            } else {
                SquircleUDSDefaults.defaultStyle(
                    containerColor = UnifiedDesignSystemTheme.colors.tintTertiary,
                )
            },
        ),
        trailing = ListCellUDSTrailing.Picker(),
        showDivider = true,
        onListCellClick = remember(onListCellClick) { { onListCellClick?.invoke() } },
    )
}

/**
 * Shows a single read message cell inside the theme, with no click handler.
 */
@Preview
@Composable
fun MessageItemPreview() {
    UnifiedDesignSystemTheme {
        MessageCell(
            message = Message(
                id = "2",
                subject = "Zprava z banky",
                body = "",
                date = 1673880502,
                isUnread = false,
            ),
        )
    }
}

/**
 * Both sample messages are read while hasUnreadMessages is true, so the read-all footer is shown
 * even though every cell uses read styling.
 */
@Preview
@Composable
fun MessagesPreview() {
    MessagesScreen(
        navController = rememberNavController(),
        messages = flowOf(
            PagingData.from(
                listOf(
                    Message(
                        id = "2",
                        subject = "Zprava z banky",
                        body = "",
                        date = 1673880502,
                        isUnread = false,
                    ),
                    Message(
                        id = "1",
                        subject = "Predstavujeme vam rijnove novinky z internetoveho bankocnictvi",
                        body = "",
                        date = 1673880502,
                        isUnread = false,
                    ),
                ),
            ),
        ),
        hasUnreadMessages = true,
        markAllAsRead = {},
        openMessage = {},
    )
}

/**
 * Feeds empty paging data with no unread messages, so the plain footer is used instead of the
 * read-all button.
 */
@Preview
@Composable
fun MessagesEmptyPreview() {
    MessagesScreen(
        navController = rememberNavController(),
        messages = flowOf(PagingData.empty()),
        hasUnreadMessages = false,
        markAllAsRead = {},
        openMessage = {},
    )
}
