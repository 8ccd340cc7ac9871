package com.garmeren.mobrix.design.sheets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import com.garmeren.mobrix.design.layout.BaseContentLayout

@Composable
private fun BottomSheetBoxContent(
    scope: BoxWithConstraintsScope,
    bottomSheetHeader: @Composable () -> Unit,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)?,

    isBottomSheetContentScrollable: Boolean,
    bottomSheetScrollState: ScrollState?,
    applyBottomPaddings: Boolean,
    bottomSheetBackgroundColor: Long,
    bottomSheetFooter: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Insets are read in pixels and converted to dp so they can be subtracted from maxHeight,
    // which is in dp.
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }

    // Caps the sheet below the status bar: with maxHeight 800.dp and a 24.dp status bar, the sheet
    // is at most 776.dp tall.
    Column(
        modifier = Modifier
            .heightIn(
                max = scope.maxHeight - statusBarTop
            )
    ) {
        // The outer layout never scrolls; any scrolling is left to BottomSheetMainContent through
        // the scroll flag and state passed to it.
        BaseContentLayout(
            footerContent = {
                BottomSheetFooterContent(
                    bottomSheetBackgroundColor,
                    bottomSheetFooter
                )
            },
            contentAlignment = Alignment.TopStart,
            isScrollable = false,
            mainContent = {
                BottomSheetMainContent(
                    bottomSheetHeader,
                    isBottomSheetContentScrollable,
                    bottomSheetScrollState,
                    bottomSheetContent
                )
            },
            applyBottomPaddings = applyBottomPaddings
        )
    }
}
