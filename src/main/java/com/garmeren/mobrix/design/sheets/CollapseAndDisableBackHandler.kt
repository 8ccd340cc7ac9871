/*
 * Collapses the sheet and suspends until collapse returns, and only then marks the back handler
 * disabled. If collapse throws, the flag stays set.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

internal suspend fun collapseAndDisableBackHandler(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    backHandlerEnabled: MutableState<Boolean>,
) {
    bottomSheetScaffoldState.bottomSheetState.collapse()

    backHandlerEnabled.value = false
}
