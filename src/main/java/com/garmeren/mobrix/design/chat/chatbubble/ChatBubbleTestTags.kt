package com.garmeren.mobrix.design.chat.chatbubble

/**
 * Test tags for [ChatBubble] elements.
 *
 * Provides string tags for UI testing of the chat bubble and its sub-components.
 *
 * @property chatBubbleContainer Tag for the bubble container.
 * @property avatar Tag for the avatar element.
 * @property timestamp Tag for the timestamp element.
 * @property message Tag for the message content.
 * @property image Tag for the image content.
 * @property file Tag for the file content.
 * @property statusBadgeSending Tag for "sending" status badge.
 * @property statusBadgeDelivered Tag for "delivered" status badge.
 * @property statusBadgeRead Tag for "read" status badge.
 * @property error Tag for error display.
 * @property typing Tag for typing state indicator.
 */
data class ChatBubbleTestTags(
    val chatBubbleContainer: String = "uds_chart_bubble_background",
    val avatar: String = "uds_chart_bubble_avatar",
    val timestamp: String = "uds_chart_bubble_timestamp",
    val message: String = "uds_chart_bubble_content_message",
    val image: String = "uds_chart_bubble_content_image",
    val file: String = "uds_chart_bubble_content_file",
    val statusBadgeSending: String = "uds_chart_bubble_status_sending",
    val statusBadgeDelivered: String = "uds_chart_bubble_status_delivered",
    val statusBadgeRead: String = "uds_chart_bubble_status_read",
    val error: String = "uds_chart_bubble_error",
    val typing: String = "uds_chat_bubble_typing"
)
