/*
 * Sets the given state to the Back position through snapTo, which does not suspend.
 */
package com.garmeren.mobrix.design.cardpreview

internal fun snapCardPreviewToBack(cardPreviewState: CardPreviewState) {
    cardPreviewState.snapTo(CardPreviewPositionState.Back)
}
