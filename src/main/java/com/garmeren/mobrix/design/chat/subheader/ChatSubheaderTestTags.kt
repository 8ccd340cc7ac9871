/*
 * Default test tag strings for the chat subheader's container, name, status, avatar and more
 * button; each can be overridden per instance.
 */
package com.garmeren.mobrix.design.chat.subheader

data class ChatSubheaderTestTags(
    val chatSubheaderContainer: String = "uds_chat_subheader_background",
    val name: String = "uds_chat_subheader_name",
    val status: String = "uds_chat_subheader_status",
    val avatar: String = "uds_chat_subheader_avatar",
    val moreButton: String = "uds_chat_subheader_more_button",
)
