package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Create and remember instance of [SwipedListCellUDSState].
 *
 * @param initialValue state for the swiped horizontal lists.
 * @param confirmStateChange callback confirming if the state should be changed.
 */
@Composable
fun rememberSwipedListCellUDSState(
    initialValue: SwipedListCellUDSValue = SwipedListCellUDSValue.Default,
    confirmStateChange: (SwipedListCellUDSValue) -> Boolean = { true }
): SwipedListCellUDSState {
    // State survives configuration changes through the saver. The initial value and callback below
    // are used only when no saved state exists.
    return rememberSaveable(saver = SwipedListCellUDSState.swipedListCellSaver(confirmStateChange)) {
        SwipedListCellUDSState(initialValue, confirmStateChange)
    }
}
