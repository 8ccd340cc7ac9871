/*
 * Collects the test tag strings that identify each part of a promotional card in UI tests, giving
 * every tag a default value.
 */
package com.garmeren.mobrix.design.cardpromotional

/**
 * Named arguments can override single tags while keeping the other defaults.
 */
data class CardPromotionalTestTags(
    val cardPromotionalContainer: String  = "uds_card_promotional_background",
    val leftSlot: String = "uds_card_promotional_left_slot",
    val title: String = "uds_card_promotional_title",
    val topPill: String = "uds_card_promotional_top_pill",

    val description: String = "uds_card_promotional_description",
    val detailsItemIcon: String = "uds_card_promotional_details_icon",
    val detailsItemText: String = "uds_card_promotional_details_text",
    val bottomPill: String = "uds_card_promotional_bottom_pill",
)
