package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

// Parts ChatBubbleUDS.kt calls: the bubble's swipe, click and typing-dot helpers, and the preview
// contents (the samples of ComposableSingletonsChatBubbleUDS.kt).

/** The swipeable anchor a bubble rests at (offset 0). */
private const val BUBBLE_REST_STATE = 1

/**
 * Watches the drags of a swipeable bubble: when the finger lets go (or the drag is cancelled) the
 * bubble slides back to its resting place, so a swipe only peeks at what lies beside it.
 */
internal fun BubbleInteractionCollector(item: BubbleItem): FlowCollector<Interaction> =
    FlowCollector { interaction ->
        if (interaction is DragInteraction.Stop || interaction is DragInteraction.Cancel) {
            item.swipeableState?.animateTo(BUBBLE_REST_STATE)
        }
    }

/** Moves a swipeable bubble horizontally by its swipe offset. */
internal fun bubbleItemOffset(item: BubbleItem): Density.() -> IntOffset = {
    IntOffset(item.swipeableState?.offset?.value?.roundToInt() ?: 0, 0)
}

/** A tap on a file bubble runs the file's own action; other bubbles have none. */
internal fun bubbleItemClick(item: BubbleItem): () -> Unit = {
    (item.bubbleContentType as? BubbleContentType.File)?.onClick?.invoke()
}

/** The gap in front of every typing dot but the first. */
internal val TypingDotModifier: @Composable () -> Modifier = {
    Modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
}

@Composable
internal fun ChatBubbleUDSAppUserPreviewContent() = lambda1()

@Composable
internal fun ChatBubbleUDSOtherUserPreviewContent() = lambda2()

@Composable
internal fun ChatBubbleUDSWritingPreviewContent() = lambda3()

@Composable
internal fun ChatBubbleUDSSendingPreviewContent() = lambda4()

@Composable
internal fun ChatBubbleUDSReadPreviewContent() = lambda5()

@Composable
internal fun ChatBubbleUDSFilePreviewContent() = lambda6()
