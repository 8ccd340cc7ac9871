/*
 * Bundles what a bottom sheet needs: its content, header and footer slots, scaffold state, peek
 * height, scrolling, dismissal and back-press options, and colours.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Only the content, scaffold state and both colours must be passed; every other field has a
 * default, such as empty header and footer and zero peek height.
 */
data class BottomSheetConfig(
    val bottomSheetContent: @Composable ColumnScope.() -> Unit,
    val bottomSheetFooter: @Composable (() -> Unit) = {},
    val bottomSheetHeader: @Composable() (() -> Unit) = {},
    val bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    val sheetPeekHeight: Dp = 0.dp,
    val isBottomSheetContentScrollable : Boolean = false,
    val closeBottomSheetOnClickOutside: Boolean = true,
    val onBackPressedOnBottomSheet:  (() -> Unit)? = null,
    val closeBottomSheetOnBackPressed: Boolean = false,
    val bottomSheetBackgroundColor: Color,
    val bottomSheetBackgroundOverlayColor: Color
)
