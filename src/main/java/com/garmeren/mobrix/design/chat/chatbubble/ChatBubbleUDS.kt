/*
 * Renders a stack of chat bubbles from one sender in Jetpack Compose. ChatBubbleUDS picks a
 * position shape for each item and passes it to BubbleContent, which lays out a row holding the
 * avatar, the bubble body, an optional timestamp and an optional error icon, and adds optional
 * horizontal swiping. BubbleInnerContent draws the bubble in the owner's colours and corner shape,
 * picks the body by content type, and overlays a delivery-status badge on the app user's messages.
 * The typing indicator fades TYPING_DOTS_COUNT dots on staggered infinite alpha animations, built
 * from the keyframe helper and the constants at the end.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.chat.ChatTimestampUDS
import com.garmeren.mobrix.design.chat.TimestampStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.invisibleIf

/**
 * Emits one BubbleContent per item, in list order, and each gets the same owner, avatar and stack
 * size; an empty list gives an empty Column.
 */
@Suppress("LongMethod", "CognitiveComplexMethod")
@Composable
fun ChatBubbleUDS(
    bubbleOwner: BubbleOwner,
    bubbleItems: List<BubbleItem>,
    avatarImage: Painter,
    avatarContentDescription: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        bubbleItems.forEachIndexed { index, item ->
            BubbleContent(
                owner = bubbleOwner,
                item = item,
                shape = when {
                    // A lone item counts as Last, not First. Three items give First, Middle, Last,
                    // and two give First, Last. A lone bubble still shows its avatar, because
                    // BubbleAvatar also checks stackCount == 1.
                    bubbleItems.size == 1 -> BubbleShape.Last
                    index == 0 -> BubbleShape.First
                    bubbleItems.lastIndex == index -> BubbleShape.Last
                    else -> BubbleShape.Middle
                },
                painter = avatarImage,
                stackCount = bubbleItems.size,
                avatarContentDescription = avatarContentDescription,
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun BubbleContent(
    owner: BubbleOwner,
    item: BubbleItem,
    shape: BubbleShape,
    painter: Painter,
    stackCount: Int,
    avatarContentDescription: String? = null,
) {
    // Swipeable anchors are pixel offsets, so 50dp is converted at the current density; at density
    // 2.0 this is 100f.
    val swipeThreshold = with(LocalDensity.current) { 50.dp.toPx() }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the remembered source and the item, so the collector restarts with the current
    // item and is cancelled when the bubble leaves composition.
    LaunchedEffect(interactionSource, item) {
        interactionSource.interactions.collect(BubbleInteractionCollector(item))
    }
    val bubbleItemModifier = Modifier
        .testTag(item.testTags.chatBubbleContainer)
        .ifThen(item.swipeableState != null) {
            // The anchors map offset 0 to state 1 and an offset of swipeThreshold to state 0.
            // Resting is state 1, and dragging 50dp in the positive x direction settles at state
            // 0. Sharing interactionSource lets the drag interactions reach the collector launched
            // above, and placing this before padding puts the padding inside the drag area.
            Modifier.swipeable(
                state = item.swipeableState!!,
                anchors = mapOf(
                    swipeThreshold to 0,
                    0f to 1,
                ),
                orientation = Orientation.Horizontal,
                interactionSource = interactionSource,
            )
        }
        .padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
        )
        .ifThen(item.swipeableState != null && owner == BubbleOwner.AppUser) {
            // The row offset applies only to AppUser rows, while the timestamp below applies the
            // same offset for either owner whenever a swipe state exists.
            Modifier.offset(bubbleItemOffset(item))
        }

    // Children go in order: avatar, bubble, timestamp, error icon. The bubble box takes a weight,
    // so the timestamp and icon keep their intrinsic widths unless given a weight themselves.
    Row(
        modifier = bubbleItemModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        BubbleAvatar(
            owner = owner,
            shape = shape,
            stackCount = stackCount,
            painter = painter,
            avatarContentDescription = avatarContentDescription,
            tags = item.testTags,
        )
        BubbleInnerContent(
            owner = owner,
            shape = shape,
            item = item,
            painter = painter,
            avatarContentDescription = avatarContentDescription,
        )
        // The timestamp is omitted entirely when the item has none, and it shows only the time.
        item.timestamp?.let { date ->
            val padding = UnifiedDesignSystemTheme.spaces.padding_2_0
            ChatTimestampUDS(
                date = date,
                modifier = Modifier
                    .testTag(item.testTags.timestamp)
                    .ifThen(owner == BubbleOwner.AppUser) {
                        // Only AppUser rows put a gap between the bubble and the timestamp.
                        Modifier.padding(start = padding)
                    }
                    .align(Alignment.CenterVertically)
                    .ifThen(item.swipeableState != null) {
                        Modifier.offset(bubbleItemOffset(item))
                    },
                style = TimestampStyle.TimeOnly
            )
        }
        if (item.hasError) {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_warning_filled),
                contentDescription = item.errorContentDescription,
                modifier = Modifier
                    .testTag(item.testTags.error)
                    .ifThen(owner == BubbleOwner.OtherUser) {
                        // For OtherUser the icon also takes weight 1, so the width left over is
                        // split evenly between it and the bubble box; for AppUser it keeps its
                        // icon size.
                        Modifier.weight(1F)
                    }
                    .align(Alignment.CenterVertically)
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0),
                tint = UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }
    }
}

/**
 * Draws the bubble body and, for the app user's messages, its status badge, sized within the row
 * by weight and aligned by owner.
 */
@Suppress("LongParameterList", "CognitiveComplexMethod")
@Composable
private fun RowScope.BubbleInnerContent(
    owner: BubbleOwner,
    shape: BubbleShape,
    item: BubbleItem,
    painter: Painter,
    avatarContentDescription: String?,
) {
    val bubbleBackgroundColor = owner.backgroundColor()
    val bubbleTextColor = owner.textColor()
    val horizontalPadding = UnifiedDesignSystemTheme.spaces.padding_2_5
    val verticalPadding = UnifiedDesignSystemTheme.spaces.padding_1_5
    // One shape is used for the background, the clickable clip and the image clip, so all three
    // share the same corners.
    val bubbleShape = getBubbleShape(owner, shape)

    // Takes the remaining row width. owner.align places the bubble inside it, and
    // owner.bubbleSidePadding keeps it off one side.
    Box(
        modifier = Modifier
            .weight(1f)
            .padding(owner.bubbleSidePadding()),
        contentAlignment = owner.align
    ) {
        // This box wraps the bubble tightly, so badges aligned in its scope sit at the bubble's
        // own bottom-end corner rather than the full-width box's.
        Box {
            Box(
                modifier = Modifier
                    .background(bubbleBackgroundColor, bubbleShape)
                    .ifThen(item.bubbleContentType is BubbleContentType.File) {
                        // Clipping before clickable keeps the press indication inside the rounded
                        // shape. Because padding comes after, the whole padded bubble is the tap
                        // target.
                        Modifier
                            .clip(bubbleShape)
                            .clickable(onClick = bubbleItemClick(item))
                    }
                    .ifThen(item.bubbleContentType !is BubbleContentType.Image) {
                        // Images skip inner padding so they reach the bubble edges, and the image
                        // clips itself to the same shape.
                        Modifier.padding(
                            horizontal = horizontalPadding,
                            vertical = verticalPadding,
                        )
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Content types not matched here leave an empty bubble that still has its
                // background and padding.
                when (val bubbleContentType = item.bubbleContentType) {
                    is BubbleContentType.Typing -> TypingContent(item.testTags)
                    is BubbleContentType.Text -> TextContent(bubbleContentType.text, bubbleTextColor, item.testTags)
                    is BubbleContentType.Image -> {
                        // Height is capped at 300dp and the image scales to fill the width, so
                        // tall images are limited by the cap.
                        Image(
                            painter = bubbleContentType.painter,
                            contentDescription = bubbleContentType.contentDescription,
                            modifier = Modifier
                                .heightIn(min = 0.dp, max = 300.dp)
                                .testTag(item.testTags.image)
                                .clip(bubbleShape),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    is BubbleContentType.File -> {
                        Row(modifier = Modifier.testTag(item.testTags.file)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ui_ic_pdf),
                                contentDescription = bubbleContentType.fileContentDescription,
                                modifier = Modifier
                                    .size(UnifiedDesignSystemTheme.spaces.padding_3),
                                tint = owner.textColor()
                            )
                            // The 151dp minimum keeps short file names from making the file bubble
                            // narrow.
                            Column(
                                modifier = Modifier
                                    .defaultMinSize(minWidth = 151.dp)
                                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            ) {
                                // The file name goes through TextContent, so it carries the
                                // message test tag, not the file tag.
                                TextContent(bubbleContentType.fileName, bubbleTextColor, item.testTags)
                                Text(
                                    text = bubbleContentType.subtitle,
                                    style = UnifiedDesignSystemTheme.typography.caption1,
                                    color = owner.textColor().copy(alpha = 0.4f),
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }

            val badgeStatus = item.bubbleBadgeStatus
            // Badges appear only on the app user's messages with a non-null status; other users'
            // bubbles never get one.
            if (owner == BubbleOwner.AppUser && badgeStatus != null) {
                when (badgeStatus) {
                    BubbleBadgeStatus.Delivered -> {
                        StatusBadgeContainer(this, item.testTags.statusBadgeDelivered) {
                            Icon(
                                painter = painterResource(id = R.drawable.ui_ic_checkmark_ring_filled),
                                contentDescription = item.readContentDescription,
                                modifier = Modifier
                                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                                tint = UnifiedDesignSystemTheme.colors.tintAction
                            )
                        }
                    }

                    BubbleBadgeStatus.Sending -> {
                        StatusBadgeContainer(this, item.testTags.statusBadgeSending) {
                            Icon(
                                painter = painterResource(id = R.drawable.ui_ic_history),
                                contentDescription = item.sendingContentDescription,
                                modifier = Modifier
                                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                                tint = UnifiedDesignSystemTheme.colors.tintTertiary
                            )
                        }
                    }

                    // Read shows the same avatar painter passed to ChatBubbleUDS, clipped to a
                    // circle, instead of an icon.
                    BubbleBadgeStatus.Read -> {
                        StatusBadgeContainer(this, item.testTags.statusBadgeRead) {
                            Image(
                                painter = painter,
                                contentDescription = avatarContentDescription,
                                modifier = Modifier
                                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                    .clip(CircleShape),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Composes nothing for AppUser, so those rows reserve no avatar space. For OtherUser the avatar is
 * hidden unless the bubble is First or the stack holds one item; in a three-item stack only the
 * first bubble shows it.
 */
@Composable
private fun BubbleAvatar(
    owner: BubbleOwner,
    shape: BubbleShape,
    stackCount: Int,
    painter: Painter,
    avatarContentDescription: String?,
    tags: ChatBubbleTestTags,
) {
    if (owner == BubbleOwner.OtherUser) {
        AvatarUDS(
            modifier = Modifier
                .testTag(tags.avatar)
                .invisibleIf(shape != BubbleShape.First && stackCount != 1)
                .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0),
            contentDescription = avatarContentDescription,
            style = AvatarStyle.DefaultSolid,
            size = AvatarSize.XSmall,
            painter = painter,
        )
    }
}

/**
 * Shared by plain text bubbles and file names: body2 style in the given colour, tagged as the
 * message.
 */
@Composable
private fun TextContent(
    text: String,
    textColor: Color,
    tags: ChatBubbleTestTags,
) {
    Text(
        text = text,
        modifier = Modifier
            .testTag(tags.message),
        color = textColor,
        style = UnifiedDesignSystemTheme.typography.body2,
    )
}

/**
 * Takes the BoxScope explicitly, because align is only available inside a box scope. The bubble's
 * wrapping box passes itself, so alignment is relative to the bubble. The padding_1_0 offset on
 * both axes pushes the circle past the bottom-end corner, and its surfaceBaseline background sits
 * behind the icon.
 */
@Composable
private fun StatusBadgeContainer(
    scope: BoxScope,
    testTag: String,
    content: @Composable () -> Unit,
) {
    with(scope) {
        Box(
            modifier = Modifier
                .testTag(testTag)
                .offset(
                    x = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    y = UnifiedDesignSystemTheme.spaces.padding_1_0,
                )
                .size(UnifiedDesignSystemTheme.spaces.padding_3_5)
                .background(UnifiedDesignSystemTheme.colors.surfaceBaseline, CircleShape)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * The minimum height of 26dp keeps the typing bubble from collapsing to the dot size.
 */
@Composable
private fun TypingContent(tags: ChatBubbleTestTags) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 26.dp)
            .testTag(tags.typing)
    ) {
        for (i in 0 until TYPING_DOTS_COUNT) {
            // Each dot gets its index so its fade starts later than the one before. Alpha is
            // applied before the background, so the drawn circle fades. Dots after the first also
            // get TypingDotModifier.
            Box(
                modifier = Modifier
                    .animateOffsetWithDelay(i, TYPING_DOTS_COUNT)
                    .ifThen(i != 0, TypingDotModifier)
                    .align(Alignment.CenterVertically)
                    .background(
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        shape = CircleShape
                    )
                    .size(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }
}

/**
 * Each preview wraps its content in UnifiedDesignSystemTheme, the theme whose spaces, colors and
 * typography the bubbles read.
 */
@Preview
@Composable
fun ChatBubbleUDSAppUserPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSAppUserPreviewContent()
    }
}

@Preview
@Composable
fun ChatBubbleUDSOtherUserPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSOtherUserPreviewContent()
    }
}

@Preview
@Composable
fun ChatBubbleUDSWritingPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSWritingPreviewContent()
    }
}

@Preview
@Composable
fun ChatBubbleUDSSendingPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSSendingPreviewContent()
    }
}

@Preview
@Composable
fun ChatBubbleUDSReadPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSReadPreviewContent()
    }
}

@Preview
@Composable
fun ChatBubbleUDSFilePreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDSFilePreviewContent()
    }
}

/**
 * Fades the element in and out endlessly, with the start delayed by the item's position.
 */
private fun Modifier.animateOffsetWithDelay(currentItemCount: Int, totalChars: Int): Modifier {
    // composed gives each modified element its own remembered transition, so the dots animate
    // independently.
    return composed {
        val infiniteTransition = rememberInfiniteTransition()

        // Alpha runs on an infinite transition. The keyframe block is remembered per totalChars,
        // and StartOffset delays dot i by i * ANIMATION_DELAY_EACH, so three dots start at 0, 300
        // and 600 ms.
        val alpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(remember(totalChars) { animateOffsetKeyframes(totalChars) }),
                initialStartOffset = StartOffset(currentItemCount * ANIMATION_DELAY_EACH)
            ),
        )

        alpha(alpha)
    }
}

/**
 * The cycle length scales with the dot count. For totalChars = 3, the duration is 1500 ms, with
 * alpha 1 at 0 ms, 0.7 at 250 ms, 0.3 at 500 ms and 1 at 600 ms (3 * 200).
 */
private fun animateOffsetKeyframes(totalChars: Int): KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    durationMillis = totalChars * ANIMATION_DURATION_EACH
    1f at 0
    ANIMATION_KEYFRAME_ALPHA_VALUE at ANIMATION_KEYFRAME_TIMESTAMP_VALUE
    0.3f at ANIMATION_KEYFRAME_TIMESTAMP_VALUE * 2
    1f at totalChars * 200
}

/**
 * Starts from 24dp on every corner and sharpens the corners on the owner's side to 4dp, so stacked
 * bubbles look joined along that edge. For AppUser, First sharpens bottom-end, Middle sharpens
 * both end corners, and Last sharpens top-end. For OtherUser the same pattern applies to the start
 * corners.
 */
private fun getBubbleShape(bubbleOwner: BubbleOwner, bubbleShape: BubbleShape): RoundedCornerShape {
    val radius = RoundedCornerShape(24.dp, 24.dp, 24.dp, 24.dp)
    val num = 4F

    return if (bubbleOwner == BubbleOwner.AppUser) {
        when (bubbleShape) {
            BubbleShape.First -> radius.copy(bottomEnd = CornerSize(num.dp))
            BubbleShape.Middle -> radius.copy(topEnd = CornerSize(num.dp), bottomEnd = CornerSize(num.dp))
            BubbleShape.Last -> radius.copy(topEnd = CornerSize(num.dp))
        }
    } else {
        when (bubbleShape) {
            BubbleShape.First -> radius.copy(bottomStart = CornerSize(num.dp))
            BubbleShape.Middle -> radius.copy(topStart = CornerSize(num.dp), bottomStart = CornerSize(num.dp))
            BubbleShape.Last -> radius.copy(topStart = CornerSize(num.dp))
        }
    }
}

/**
 * Alpha of the intermediate keyframe, between full opacity and the 0.3 low point.
 */
private const val ANIMATION_KEYFRAME_ALPHA_VALUE: Float = 0.7F
/**
 * Time of the 0.7 keyframe; twice this value (500 ms) is when alpha reaches 0.3.
 */
private const val ANIMATION_KEYFRAME_TIMESTAMP_VALUE: Int = 250
/**
 * Per-dot start delay; dot i waits i times this many milliseconds.
 */
private const val ANIMATION_DELAY_EACH: Int = 300
/**
 * Per-dot share of the cycle; the cycle lasts this times the dot count.
 */
private const val ANIMATION_DURATION_EACH: Int = 500
/**
 * Number of dots drawn, also used to size the animation cycle.
 */
private const val TYPING_DOTS_COUNT: Int = 3
