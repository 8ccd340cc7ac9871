package com.garmeren.mobrix.design.sheets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.util.ifThen

/**
 * Main content area of the bottom sheet.
 *
 * Layout:
 * - Column(Top, Start) hosting header + content.
 * - Content is scrollable (verticalScroll) unless [isBottomSheetContentScrollable] is true.
 *
 * @param bottomSheetHeader Header slot rendered above content.
 * @param isBottomSheetContentScrollable When true, content manages its own scrolling.
 * @param bottomSheetScrollState Scroll state used when bottom sheet content is not self-scrolling.
 * @param bottomSheetContent Content slot.
 */
@Composable
internal fun BoxScope.BottomSheetContentLayer(
    bottomSheetHeader: @Composable () -> Unit,
    isBottomSheetContentScrollable: Boolean,
    bottomSheetScrollState: ScrollState,
    bottomSheetContent: @Composable ColumnScope.() -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header sits outside the inner column, so it stays fixed while only the content below
        // it scrolls.
        bottomSheetHeader()
        Column(
            modifier = Modifier.ifThen(!isBottomSheetContentScrollable) {
                // Applied only when the content does not scroll itself. Same-direction nested
                // scrolling would give it unbounded height, which a lazy list rejects at runtime.
                Modifier.verticalScroll(
                    state = bottomSheetScrollState
                )
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { bottomSheetContent() }
    }
}
