package com.garmeren.mobrix.messaging.center

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items

import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.R
import com.garmeren.mobrix.messaging.center.composable.ListCellUDSLabelCaptionBottomStyled
import com.garmeren.mobrix.messaging.center.composable.RbScaffold
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.localization.MessagingCenterLocalization

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Message dates are in seconds; the date formatter expects milliseconds.
const val MILLISECOND_MULTIPLIER = 1000L

@Composable
fun MessagesScreen(
    navController: NavHostController,
    messages: Flow<PagingData<Message>>,
    hasUnreadMessages: Boolean,
    markAllAsRead: () -> Unit,
    openMessage: (Message) -> Unit,
    onNavigateUp: (() -> Unit)? = null,
    localization: MessagingCenterLocalization = MessagingCenterLocalization(),
) {
    val lazyMessages: LazyPagingItems<Message> = messages.collectAsLazyPagingItems()
    val loadState: CombinedLoadStates = lazyMessages.loadState
    // The loading state shows only when nothing is loaded yet. A refresh over existing items keeps
    // the list on screen.
    val isLoading = loadState.refresh is LoadState.Loading && lazyMessages.itemCount < 1
    val isError = loadState.refresh is LoadState.Error
    // Empty only once refresh has finished and append reports the end. A first page that comes
    // back empty while more pages may still follow is not shown as empty.
    val isEmpty = loadState.refresh is LoadState.NotLoading &&
        loadState.append.endOfPaginationReached && lazyMessages.itemCount < 1
    // The read-all button shows only when there is a loaded list with unread messages. Loading,
    // empty and error states get the plain footer.
    val showFooter = hasUnreadMessages && isLoading.not() && isEmpty.not() && isError.not()

    RbScaffold(
        loading = isLoading,
        contentAlignment = if (isEmpty) Alignment.Center else Alignment.TopStart,
        navController = navController,
        topBarVisible = true,
        onNavigateUp = onNavigateUp,
        title = localization.topBarTitle.getString(),
        footer = if (showFooter) {
            ScaffoldFooter.BaseFooterUDS(
                content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primary = ButtonStackUDSContent(
                        text = localization.readAll.getString(),
                        leadingImage = R.drawable.ui_ic_mail_read,
                        style = ButtonStyle.Outlined,
                        onClick = markAllAsRead,
                    ),
                )
            })
        } else {
            ScaffoldFooter.DefaultScaffoldFooterUDS(UnifiedDesignSystemTheme.colors.surfaceBaseline)
        }
    )
    {
        if (isEmpty) {
            if (isError.not()) {
                Text(
                    localization.emptyMessages.getString(),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
            }
        } else {
            // On a refresh error the list still renders whatever items are present, which may be
            // none.
            LazyColumn {
                // Each key pairs the id with the read flag, so marking a message read gives its
                // row a new key and Compose drops that row's remembered state instead of reusing
                // it.
                items(
                    lazyMessages,
                    key = { it.id to it.isUnread }
                ) { message ->
                    message?.let {
                        // Null entries are paging placeholders and render no cell.
                        MessageCell(
                            message = it,
                            onListCellClick = { openMessage(it) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The caption converts the seconds timestamp to milliseconds for the formatter, e.g. a date of 90
 * becomes 90_000.
 */
@Composable
private fun MessageCell(message: Message, onListCellClick: (() -> Unit)? = null) {
    // The click lambda is rebuilt only when onListCellClick changes. With a null callback, a click
    // does nothing.
    ListCellUDS(
        label = ListCellUDSLabelCaptionBottomStyled(
            label = message.subject,
            labelStyle = if (message.isUnread) {
                UnifiedDesignSystemTheme.typography.body2Medium
            } else {
                UnifiedDesignSystemTheme.typography.body2
            },
            captionBottom = FormattingUtils.getDateFormatter().format(message.date * MILLISECOND_MULTIPLIER),
        ),
        leading = ListCellUDSLeading.Squircle(
            icon = if (message.isUnread) {
                R.drawable.ui_ic_mail_outlined
            } else {
                R.drawable.ui_ic_mail_read
            },
            null,
            palette = SquirclePalette.Subtle,
            size = SquircleSize.Large,
            hasBadge = message.isUnread,
            style = if (message.isUnread) {
                // Unread cells keep the default squircle style. Read cells are tinted with
                // tintTertiary.
                SquircleUDSDefaults.defaultStyle()
            } else {
                SquircleUDSDefaults.defaultStyle(
                    containerColor = UnifiedDesignSystemTheme.colors.tintTertiary
                )
            }
        ),
        trailing = ListCellUDSTrailing.Picker(),
        onListCellClick = remember(onListCellClick) { { onListCellClick?.invoke() } },
    )
}

@Preview
@Composable
fun MessageItemPreview() {
    UnifiedDesignSystemTheme {
        MessageCell(
            message = Message(
                id = "1",
                date = (System.currentTimeMillis().div(MILLISECOND_MULTIPLIER)),
                subject = "Subject",
                body = "Body",
                isUnread = true,
            ),
        )
    }
}

@Preview
@Composable
fun MessagesPreview() {
    UnifiedDesignSystemTheme {
        MessagesScreen(
            navController = rememberNavController(),
            messages = flowOf(
                PagingData.from(
                    listOf(
                        Message(
                            id = "1",
                            date = (System.currentTimeMillis().div(MILLISECOND_MULTIPLIER)),
                            subject = "Subject",
                            body = "Body".repeat(30),
                            isUnread = true,
                        ),
                        Message(
                            id = "2",
                            date = (System.currentTimeMillis().div(MILLISECOND_MULTIPLIER)),
                            subject = "Subject",
                            body = "Body",
                            isUnread = false,
                        ),
                    )
                )
            ),
            hasUnreadMessages = true,
            markAllAsRead = {},
            openMessage = {},
            localization = MessagingCenterLocalization(),
        )
    }
}

@Preview
@Composable
fun MessagesEmptyPreview() {
    UnifiedDesignSystemTheme {
        MessagesScreen(
            navController = rememberNavController(),
            messages = flowOf(PagingData.empty()),
            hasUnreadMessages = true,
            markAllAsRead = {},
            openMessage = {},
            localization = MessagingCenterLocalization(),
        )
    }
}
