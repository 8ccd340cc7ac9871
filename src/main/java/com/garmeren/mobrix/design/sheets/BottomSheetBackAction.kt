/*
 * Back-press action for the bottom sheet: it collapses the sheet and switches off the back handler
 * in a coroutine, then runs the optional callback.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class BottomSheetBackAction(
    private val scope: CoroutineScope,
    private val onBackPressed: (() -> Unit)?,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val backHandlerEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the callback below runs without waiting for the collapse to
        // finish.
        scope.launch {
            collapseAndDisableBackHandler(bottomSheetScaffoldState, backHandlerEnabled)
        }

        onBackPressed?.invoke()
    }
}
