/*
 * Lays out the body of a bottom sheet as a column that is capped below the status bar. The column
 * holds a BaseContentLayout whose content slot is the header above the optionally scrolling
 * content. Its footer slot is the footer drawn on the sheet's background colour. The scroll state
 * and padding flag come straight from the caller.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.Color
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
import com.garmeren.mobrix.design.util.ifThen

/**
 * scope gives the height limit through maxHeight. A null bottomSheetContent leaves the area below
 * the header empty.
 */
@Composable
internal fun BottomSheetBoxContent(
    scope: BoxWithConstraintsScope,
    bottomSheetHeader: @Composable () -> Unit,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)?,

    isBottomSheetContentScrollable: Boolean,
    bottomSheetScrollState: ScrollState?,
    applyBottomPaddings: Boolean,
    bottomSheetBackgroundColor: Color,
    bottomSheetFooter: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // The status bar's top inset is read in pixels and converted to dp with the current density,
    // so it can be subtracted from a dp height.
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }

    // Caps the sheet so it never reaches under the status bar. For example, a maxHeight of 800.dp
    // and a 24.dp inset give a 776.dp limit.
    Column(
        modifier = Modifier
            .heightIn(
                max = scope.maxHeight - statusBarTop
            )
    ) {
        // applyBottomPaddings is handed to BaseContentLayout as its applyImePaddings flag.
        BaseContentLayout(
            footer = {
                BottomSheetFooterContent(
                    bottomSheetBackgroundColor,
                    bottomSheetFooter
                )
            },
            contentAlignment = Alignment.TopStart,
            content = {
                BottomSheetMainContent(
                    bottomSheetHeader,
                    isBottomSheetContentScrollable,
                    bottomSheetScrollState,
                    bottomSheetContent
                )
            },
            applyImePaddings = applyBottomPaddings
        )
    }
}

/** The sheet's header above its content; the content scrolls when [scrollable] and a state is given. */
@Composable
private fun BottomSheetMainContent(
    header: @Composable () -> Unit,
    scrollable: Boolean,
    scrollState: ScrollState?,
    content: (@Composable ColumnScope.() -> Unit)?,
) {
    Column {
        header()
        // Only this inner column scrolls, so the header above stays in place. Scrolling needs both
        // scrollable and a non-null scrollState, and the !! relies on the null check in this
        // condition.
        Column(modifier = Modifier.ifThen(scrollable && scrollState != null) { Modifier.verticalScroll(scrollState!!) }) {
            content?.invoke(this)
        }
    }
}

/** The sheet's footer on the sheet's background colour. */
@Composable
private fun BottomSheetFooterContent(backgroundColor: Color, footer: @Composable () -> Unit) {
    Box(modifier = Modifier.background(backgroundColor)) {
        footer()
    }
}
