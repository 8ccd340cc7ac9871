/*
 * Plain data for one card media entry, with an optional image and pills.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.ui.graphics.painter.Painter

/**
 * Every field except imageContentDescription defaults to null when omitted.
 */
data class CardMediaItem(
    val imageContentDescription: String?,
    val image: Painter? = null,
    val pillLeft: CardPill? = null,
    val pillRight: CardPill? = null
)
