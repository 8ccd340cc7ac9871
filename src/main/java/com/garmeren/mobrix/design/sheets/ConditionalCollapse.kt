/*
 * Collapses the bottom sheet only when the optional UDS state allows it to move to Collapsed.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun conditionallyCollapse(
    bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS?,
    bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    // A missing UDS or bottomSheetStateUDS makes the chain null, which ?: true treats as
    // confirmed. Only an explicit false blocks the collapse.
    val isConfirmCollapseStateChange = bottomSheetScaffoldStateUDS
        ?.bottomSheetStateUDS
        ?.confirmStateChange(BottomSheetValue.Collapsed)
        ?: true
    if (isConfirmCollapseStateChange) {
        bottomSheetScaffoldState.bottomSheetState.collapse()
    }
}
