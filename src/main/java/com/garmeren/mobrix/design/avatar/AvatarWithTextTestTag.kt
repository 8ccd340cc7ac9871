/*
 * Holds overridable test-tag strings for locating an avatar and its text.
 */
package com.garmeren.mobrix.design.avatar

data class AvatarWithTextTestTag(
    val avatar: String = "uds_avatar_text_avatar",
    val text: String = "uds_avatar_text_text",
)
