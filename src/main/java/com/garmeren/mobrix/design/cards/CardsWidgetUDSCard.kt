/*
 * Bundles one card's widget data: an image painter, name, number, expiry, and two Amount values,
 * amount and amountTotal.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.Amount

data class CardsWidgetUDSCard(
    val painter: Painter,
    val cardName: String,
    val number: String,
    val expirationDate: String,
    val amount: Amount,
    val amountTotal: Amount
)
