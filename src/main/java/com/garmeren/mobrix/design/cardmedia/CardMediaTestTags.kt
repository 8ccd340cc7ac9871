package com.garmeren.mobrix.design.cardmedia

/**
 * Test tags for all elements of the Card Media component
 */
data class CardMediaTestTags(
    val cardMediaContainer: String = "uds_card_media_background",
    val topLeftPill: String = "uds_card_media_leading_pill",
    val topRightPill: String = "uds_card_media_trailing_pill",
    val image: String = "uds_card_media_image",
    val leftSlot: String = "uds_card_media_left_slot",
    val text: String = "uds_card_media_text",
    val rightSlot: String = "uds_card_media_right_slot",
)
