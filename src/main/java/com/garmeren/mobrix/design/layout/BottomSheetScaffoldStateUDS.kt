/*
 * Pairs a BottomSheetStateUDS with Material's BottomSheetScaffoldState, exposing only the
 * scaffold's sheet state outside the module.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.material.BottomSheetScaffoldState

class BottomSheetScaffoldStateUDS constructor(
    internal val bottomSheetStateUDS: BottomSheetStateUDS,
    internal val bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    val bottomSheetState = bottomSheetScaffoldState.bottomSheetState
}
