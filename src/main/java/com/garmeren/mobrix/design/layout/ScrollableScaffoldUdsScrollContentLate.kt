/*
 * Places caller content in a vertically scrolling box driven by the held state. It passes that
 * box's scope and the same scroll state to the content, so the content can follow or move the
 * scroll offset.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScrollableScaffoldUdsScrollContentLate(
    private val scrollState: ScrollState,
    private val scrollableScaffoldUdsContentLate: @Composable BoxScope.(ScrollState) -> Unit,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Scrolling is the box's only modifier, so unlike the padded wrapper the content reaches
        // the edges of the scroll area.
        Box(Modifier.verticalScroll(scrollState)) {
            scrollableScaffoldUdsContentLate(this@Box, scrollState)
        }
    }
}
