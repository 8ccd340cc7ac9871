/*
 * Default test-tag strings for the illustration's image, title and description, each of which can
 * be overridden per instance.
 */
package com.garmeren.mobrix.design.fullscreenillustration

data class FullScreenIllustrationUDSTestTag(
    val image: String = "uds_full_screen_illustration_image",
    val title: String = "uds_full_screen_illustration_title",
    val description: String = "uds_full_screen_illustration_description",
)
