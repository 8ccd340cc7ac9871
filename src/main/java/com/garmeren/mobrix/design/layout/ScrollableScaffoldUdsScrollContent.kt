/*
 * Wraps caller content in a box made vertically scrollable by the held scroll state. It hands the
 * content that box's scope and the same state, so the content and the scroll position stay linked.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScrollableScaffoldUdsScrollContent(
    private val scrollState: ScrollState,
    private val scrollableScaffoldUdsContent: @Composable BoxScope.(ScrollState) -> Unit,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Box(Modifier.verticalScroll(scrollState)) {
            // Passing this@Box as the receiver means any alignment the content uses applies inside
            // the scrolling box.
            scrollableScaffoldUdsContent(this@Box, scrollState)
        }
    }
}
