/*
 * Holds default UI test tag strings for toolbar parts. Callers can override any one through named
 * constructor arguments.
 */
package com.garmeren.mobrix.design.chat.toolbar

data class ChatToolBarTestTags(
    val container: String = "uds_chat_toolbar_background",
    val inputField: String = "uds_chat_toolbar_text_area",
    val button: String = "uds_chat_toolbar_icon_button",
    val expandActions: String = "uds_chat_toolbar_action_icon_show",
    val action: String = "uds_chat_toolbar_action_icon",
)
