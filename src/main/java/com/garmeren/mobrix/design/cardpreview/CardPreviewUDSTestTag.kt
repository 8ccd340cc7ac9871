/*
 * Holds one default string per card preview element: front and back images, name, number, type,
 * status, expiry, provider image and flip button. Being a data class, single values can be
 * overridden by named arguments or copy.
 */
package com.garmeren.mobrix.design.cardpreview

/**
 * The type field defaults to a description key, not a type key.
 */
data class CardPreviewUDSTestTag(
    val cardPreviewUDSFrontImage: String = "uds_card_preview_background",
    val cardPreviewUDSBackImage: String = "uds_card_preview_backside_background",
    val cardPreviewUDSName: String = "uds_card_preview_name",
    val cardPreviewUDSNumber: String = "uds_card_preview_number",
    val cardPreviewUDSType: String = "uds_card_preview_description",
    val cardPreviewUDSStatus: String = "uds_card_preview_status",
    val cardPreviewUDSExpireDate: String = "uds_card_preview_expiration",
    val cardPreviewUDSProviderImage: String = "uds_card_preview_provider_image",
    val cardPreviewUDSFlip: String = "uds_card_preview_flip_button"
)
