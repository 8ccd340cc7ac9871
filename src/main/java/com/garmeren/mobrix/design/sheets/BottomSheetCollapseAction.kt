/*
 * Click action that starts a coroutine in the given scope to collapse the bottom sheet if the
 * optional UDS state confirms it.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.material.BottomSheetScaffoldState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetCollapseAction(
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS?,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        // The click returns at once, and the collapse runs inside scope.
        scope.launch {
            conditionallyCollapse(bottomSheetScaffoldStateUDS, bottomSheetScaffoldState)
        }
    }
}
