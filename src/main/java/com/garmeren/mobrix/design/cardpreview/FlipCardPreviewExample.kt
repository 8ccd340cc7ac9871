/*
 * Calls flip on the given state and suspends until that call returns.
 */
package com.garmeren.mobrix.design.cardpreview

internal suspend fun flipCardPreviewExample(cardPreviewState: CardPreviewState) {
    cardPreviewState.flip()
}
