package com.garmeren.mobrix.design.chat.chatbubble

/**
 * Enum describing the role of a bubble within a sequence of messages.
 */
enum class BubbleShape {
    /** First bubble in a sequence. */
    First,
    /** Middle bubble in a sequence. */
    Middle,
    /** Last bubble in a sequence. */
    Last
}
