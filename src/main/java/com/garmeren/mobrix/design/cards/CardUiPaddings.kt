/*
 * Groups card item spacing; by default the last item gets twice the regular bottom padding.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CardUiPaddings(
    val itemStartPadding: Dp = 16.dp,
    val regularItemBottomPadding: Dp = 8.dp,
    val lastItemBottomPadding: Dp = 16.dp
)
