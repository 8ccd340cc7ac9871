/*
 * Wraps a Material BottomSheetState with the density and state-change check it depends on, and
 * offers a Saver so it can be saved and rebuilt in Compose.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density

/**
 * By default every proposed sheet value is accepted.
 */
class BottomSheetStateUDS constructor(
    internal val confirmStateChange: (BottomSheetValue) -> Boolean = { true },
    internal val bottomSheetState: BottomSheetState,
    internal val density: Density
) {
    // Only the BottomSheetValue is saved, so on restore the animation spec, density and check all
    // come from the saver's arguments, and the same check goes to both the wrapper and the new
    // BottomSheetState.
    companion object {
        // Saves the current sheet value and rebuilds the state from it on restore.
        internal fun saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (BottomSheetValue) -> Boolean,
            density: Density
        ) =
            Saver<BottomSheetStateUDS, BottomSheetValue>(
                save = { it.bottomSheetState.currentValue },
                restore = {
                    BottomSheetStateUDS(
                        confirmStateChange = confirmStateChange,
                        bottomSheetState = BottomSheetState(
                            initialValue = it,
                            density = density,
                            animationSpec = animationSpec,
                            confirmValueChange = confirmStateChange
                        ),
                        density = density
                    )
                }
            )
    }
}
