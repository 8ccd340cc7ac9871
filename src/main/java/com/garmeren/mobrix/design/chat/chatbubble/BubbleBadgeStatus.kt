package com.garmeren.mobrix.design.chat.chatbubble

/**
 * Describes the status of the chat bubble in the cycle of sending the chat bubble until it is read.
 */
enum class BubbleBadgeStatus {
    /** represents the initial status of the bubble sending process */
    Sending,

    /** represents the status of the bubble when it can be seen in the chat but has not been read yet */
    Delivered,

    /** represents the final status of the bubble when it was read */
    Read
}
