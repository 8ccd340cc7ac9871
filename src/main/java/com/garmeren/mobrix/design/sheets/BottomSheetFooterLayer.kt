package com.garmeren.mobrix.design.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * Optional sticky footer for bottom sheets.
 *
 * Padding:
 * - Footer applies navigation bar/ime padding internally.
 *
 * @param backgroundColor Footer background color.
 * @param bottomSheetFooter Footer content slot.
 */
@Composable
internal fun BoxScope.BottomSheetFooterLayer(
    backgroundColor: Color,
    bottomSheetFooter: @Composable () -> Unit
) {
    // Background comes before the inset padding, so the colour also fills the area under the
    // navigation bar or keyboard while the footer content sits above it.
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .navigationBarsAndImePadding()
    ) { bottomSheetFooter() }
}
