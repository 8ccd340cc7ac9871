/*
 * A predicate that accepts every card preview position by always returning true.
 */
package com.garmeren.mobrix.design.cardpreview

internal object AcceptAnyCardPreviewPosition: (CardPreviewPositionState) -> Boolean {
    override fun invoke(it: CardPreviewPositionState): Boolean {
        return true
    }
}
