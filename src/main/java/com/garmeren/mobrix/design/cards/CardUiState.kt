/*
 * Carries one card's display fields; ownerName may be null, and uiType holds the paddings.
 */
package com.garmeren.mobrix.design.cards

data class CardUiState(
    val number: String,
    val expirationDate: String,
    val ownerName: String? = null,
    val uiType: CardUiPaddings = CardUiPaddings(),
    val isLoading: Boolean = false
)
