/*
 * Holds the test tag set on the timestamp's Text for UI tests.
 */
package com.garmeren.mobrix.design.chat

data class ChatTimestampUDSTestTag(
    val chatPreviewUDSText: String = "uds_chat_timestamp_text"
)
