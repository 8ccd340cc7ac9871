package com.garmeren.mobrix.design.cardpreview

/**
 * A face's rotation while turned away; the two sides use opposite signs.
 */
enum class CardPreviewPositionState(
    internal val hiddenDegree: Float
) {
    Front(hiddenDegree = -180f),
    Back(hiddenDegree = 180f);

    /**
     * Returns the opposite side from current one
     */
    internal fun otherSide(): CardPreviewPositionState = when (this) {
        Front -> Back
        Back -> Front
    }
}
