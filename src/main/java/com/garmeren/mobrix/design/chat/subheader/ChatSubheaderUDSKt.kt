/*
 * Draws a chat subheader row: an avatar with an optional badge, the author name with an optional
 * status line below it, and a tappable overflow icon, all inside a bottom hairline. The caller
 * owns all state and passes it in as parameters, and clicks on the icon go back to the caller
 * through onClick. The example keeps its own remembered state and changes it after a delay, so the
 * status and badge appear while it is running. The preview only wraps the example in
 * UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.chat.subheader

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badgebox.ExtraSmallBadgeBoxUDS
import com.garmeren.mobrix.design.hairline.HairlinePosition
import com.garmeren.mobrix.design.hairline.HairlineUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.delay

/**
 * Works like a header for chat with author, optional status, and
 * an "additional functions" action.
 *
 * The status is optional
 * The optional badge is shown on the avatar.
 *
 * A hairline indicating the end of this component is shown.
 *
 * @sample com.garmeren.mobrix.design.chat.subheader.ChatSubHeaderUDSPreview
 *
 * @param avatarPainter avatar of the chat author
 * @param name author name of the chat
 * @param status optional status below the author
 * @param onClick additional functions of the chat opens
 * @param modifier modifiers of the component
 * @param showBadge show badge above the chat author
 * @param avatarContentDescription optional image description for accessibility
 * @param moreContentDescription optional image description for accessibility
 * @param tags test tags to identify ui elements in automated tests
 */
@Composable
fun ChatSubheaderUDS(
    avatarPainter: Painter,
    name: String,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
    avatarContentDescription: String? = null,
    moreContentDescription: String? = null,
    status: String? = null,
    tags: ChatSubheaderTestTags = ChatSubheaderTestTags(),
    onClick: () -> Unit
) {
    // The caller's modifier goes on the hairline container, with the container test tag added to
    // it, so caller padding or sizing applies to the whole component, hairline included.
    HairlineUDS(
        position = HairlinePosition.Bottom,
        modifier = modifier.testTag(tags.chatSubheaderContainer)
    ) {
        // defaultMinSize sets only a minimum height, so the row keeps a steady height when status
        // is null but can still grow if the status text wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_7_5),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This leading spacer provides the start inset, because the row itself has no padding.
            Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // The two positional booleans are fixed here, so showBadge is the only badge setting
            // the caller controls.
            ExtraSmallBadgeBoxUDS(Modifier, BadgeStyle.Success, true, true, showBadge = showBadge) {
                AvatarUDS(
                    modifier = Modifier.testTag(tags.avatar),
                    contentDescription = avatarContentDescription,
                    size = AvatarSize.XSmall,
                    painter = avatarPainter,
                    style = AvatarStyle.AccentSolid
                )
            }
            // weight(1F) gives the column all width left over after the avatar and icon are
            // measured, so a long name gets ellipsized instead of pushing the overflow icon out of
            // the row.
            Column(
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = name,
                    modifier = Modifier.testTag(tags.name),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.body2Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // When status is null the second Text is not composed at all. An empty string
                // would still compose it, and because it has no maxLines it may wrap onto several
                // lines.
                if (status != null) {
                    Text(
                        text = status,
                        modifier = Modifier.testTag(tags.status),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption2,
                    )
                }
            }
            // The order of the modifiers sets the layout. The first padding sits outside the
            // clickable area as a margin. The clip comes before clickable, so the ripple is
            // bounded by the rounded shape. The inner padding comes after clickable and widens the
            // touch area, which ends up padding_3 plus padding_1_0 on each side.
            Icon(
                modifier = Modifier
                    .testTag(tags.moreButton)
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                        end = UnifiedDesignSystemTheme.spaces.padding_1_0
                    )
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    .clickable(
                        onClick = onClick,
                        role = Role.Button,
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3),
                painter = painterResource(R.drawable.ui_ic_more_vert),
                contentDescription = moreContentDescription,
                tint = UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        }
    }
}

@Composable
internal fun ChatSubHeaderUDSExample() {
    val context = LocalContext.current
    // remember keeps both states across recompositions; without it every recomposition would reset
    // them to null and false.
    val subTitle: MutableState<String?> = remember { mutableStateOf(null) }
    val showBadge: MutableState<Boolean> = remember { mutableStateOf(false) }
    // With a constant key the effect starts once when the example enters composition and does not
    // restart on recomposition. After the delay it switches the status from null to text and turns
    // the badge on.
    LaunchedEffect("test") {
        delay(DELAY_FOR_DEMO)
        subTitle.value = "Active now"
        showBadge.value = true
    }
    ChatSubheaderUDS(
        avatarPainter = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
        name = "Jordan",
        showBadge = showBadge.value,
        onClick = { Toast.makeText(context, "Clicked", Toast.LENGTH_SHORT).show() },
        status = subTitle.value,
        avatarContentDescription = "",
        moreContentDescription = "",
    )
}

@Composable
fun ChatSubHeaderUDSPreview() {
    UnifiedDesignSystemTheme {
        ChatSubHeaderUDSExample()
    }
}

/**
 * delay takes milliseconds, so the demo change happens two seconds after the example first
 * appears.
 */
private const val DELAY_FOR_DEMO = 2_000L
