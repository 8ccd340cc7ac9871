/*
 * Sealed set of contents a chat bubble can hold: text, a clickable file, an image painter, or a
 * typing indicator that carries no data.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.ui.graphics.painter.Painter

/**
 * Represents the content type of the [ChatBubble].
 */
sealed class BubbleContentType {
    data class Text(
        val text: String
    ) : BubbleContentType()

    /**
     * onClick has no default, so each File must be given a click handler, while
     * fileContentDescription may stay null.
     */
    data class File(
        val fileName: String,
        val subtitle: String,
        val fileContentDescription: String? = null,
        val onClick: () -> Unit,
    ) : BubbleContentType()

    data class Image(
        val painter: Painter,
        val contentDescription: String? = null
    ) : BubbleContentType()

    object Typing : BubbleContentType()
}
