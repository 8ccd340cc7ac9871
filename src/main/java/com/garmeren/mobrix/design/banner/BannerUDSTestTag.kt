/*
 * Holds the tag strings for each part of a banner.
 */
package com.garmeren.mobrix.design.banner

/**
 * Any default can be replaced per instance, and two instances with the same strings are equal.
 */
public data class BannerUDSTestTag(
    val container: String = "uds_banner_background",
    val title: String = "uds_banner_title",
    val text: String = "uds_banner_text",
    val link: String = "uds_banner_link",
    val rightImage: String = "uds_banner_image",
    val fullSizeImage: String = "uds_banner_full_image",
    val closeButton: String = "uds_banner_close_button",
)
