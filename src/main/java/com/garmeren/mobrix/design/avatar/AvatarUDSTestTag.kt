package com.garmeren.mobrix.design.avatar

/**
 * Configuration for UDS avatar UI test tags.
 *
 * Generic test tags used to identify individual avatar UI elements.
 * These tags are intended to be consumed by UDS avatar composables to expose
 * stable identifiers for test automation.
 *
 * All properties have default values and can be overridden if needed.
 *
 * @property avatarContainer Identifier for the avatar container element.
 * @property picture  Identifier for the avatar picture element.
 * @property initials  Identifier for the avatar initials element.
 * @property icon  Identifier for the avatar icon element.
 */
public data class AvatarUDSTestTag(
    public val avatarContainer: String = "uds_avatar_background",
    public val picture: String = "uds_avatar_picture",
    public val initials: String = "uds_avatar_initials",
    public val icon: String = "uds_avatar_icon",
)
