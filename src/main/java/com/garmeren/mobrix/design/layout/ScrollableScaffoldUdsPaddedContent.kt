/*
 * Wraps caller content in a box that applies the given padding and then vertical scrolling driven
 * by the held scroll state. The content runs with that box as its receiver and gets the same
 * state, so it can read or move the scroll position.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ScrollableScaffoldUdsPaddedContent(
    private val paddingValues: PaddingValues,
    private val scrollState: ScrollState,
    private val scrollableScaffoldUdsContent: @Composable BoxScope.(ScrollState) -> Unit,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Padding comes before verticalScroll in the chain, so the padding stays fixed around the
        // scrolling area instead of scrolling away with the content.
        Box(Modifier.padding(paddingValues = paddingValues).verticalScroll(state = scrollState)) {
            scrollableScaffoldUdsContent(this@Box, scrollState)
        }
    }
}
