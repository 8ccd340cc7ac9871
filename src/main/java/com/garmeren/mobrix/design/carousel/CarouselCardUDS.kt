package com.garmeren.mobrix.design.carousel

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cardpreview.CardPreviewState
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDSTestTag
import com.garmeren.mobrix.design.cardpreview.CardStatus
import com.garmeren.mobrix.design.util.Localizer

/**
 *  This class contains the different states of the "carousel" component
 */
sealed class CarouselCardUDS(open val onClick: () -> Unit) {

    /**
     * An Card as a carousel element.
     *
     * @param cardProviderImage painter that provides the image of logo of the card story.
     * @param cardProviderName String indicating what is the provider of the card (i.e. 'VISA')
     * @param number String with possible hide characters (i.e.  XXXX - XXXX - 1111 - 1111)
     * @param expirationDate String indicating the expiration date (i.e. 10/27)
     * @param name String indicating the name of the card holder.
     * @param cardDescription String indicating the text that describes the card (e.g. 'Tablet Silver').
     * @param cardStatus [CardStatus] of the card
     * @param cardFrontBackgroundImage [Painter] that provides the image for the card front side
     * @param statusText String for card status in case of loading and disabled cards (i.e. Card Blocked)
     * @param onClick lambda will be invoked when user clicks on the card
     * @param cardBackBackgroundImage [Painter] that provides the image for the card back side
     * @param cardPreviewState An optional [CardPreviewState]. The default value is null.
     * @param testTags tag list for testings
     */
    data class CardUDS(
        val cardProviderImage: Painter,
        val cardProviderName: String,
        val number: String,
        val expirationDate: String,
        val name: String,
        val cardDescription: String,
        val cardStatus: CardStatus,
        val cardFrontBackgroundImage: Painter,
        val statusText: String,
        override val onClick: () -> Unit,
        val cardBackBackgroundImage: Painter? = null,
        val cardPreviewState: CardPreviewState? = null,
        val testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
    ) : CarouselCardUDS(onClick)

    /**
     * new card item on the carousel list.
     *
     * @param newCard the text to display on the new card item.
     * @param testTags tag list for testings
     * @param onClick lambda will be invoked when user clicks on the card
     */
    data class NewCard(
        val newCard: Localizer = Localizer.Res(R.string.mobrix_designsystem_carousel_new_card),
        val testTags: String = "carousel_new_card",
        override val onClick: () -> Unit
    ) : CarouselCardUDS(onClick)
}
