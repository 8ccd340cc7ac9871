package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.material.SwipeableState
import java.util.Date

/**
 * Represents an item to be shown in a chat as a [ChatBubble].
 */
data class BubbleItem internal constructor(
    val bubbleContentType: BubbleContentType,
    val testTags: ChatBubbleTestTags = ChatBubbleTestTags(),
    val bubbleBadgeStatus: BubbleBadgeStatus? = null,
    val timestamp: Date? = null,
    val hasError: Boolean = false,
    val swipeableState: SwipeableState<Int>? = null,
    val errorContentDescription: String? = null,
    val sendingContentDescription: String? = null,
    val readContentDescription: String? = null
)
