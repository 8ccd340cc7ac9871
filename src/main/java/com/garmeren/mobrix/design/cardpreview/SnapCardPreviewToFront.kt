/*
 * Sets the given state to the Front position through snapTo, which does not suspend.
 */
package com.garmeren.mobrix.design.cardpreview

internal fun snapCardPreviewToFront(cardPreviewState: CardPreviewState) {
    cardPreviewState.snapTo(CardPreviewPositionState.Front)
}
