/*
 * Describes one card text row, which has a right slot by default and no left slot.
 */
package com.garmeren.mobrix.design.cardmedia

data class CardContentItem(
    val text: String,
    val hasRightSlot: Boolean = true,
    val rightSlotContentDescription: String? = null,
    val leftSlot: CardLeftSlot? = null,
)
