/*
 * Holds one reusable composable lambda that renders SwipedListCellButtonUDSContentPreview.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.runtime.Composable

object ComposableSingletonsSwipedListCellButtonUDS {
    internal val lambda_1: @Composable () -> Unit = { SwipedListCellButtonUDSContentPreview() }
}
