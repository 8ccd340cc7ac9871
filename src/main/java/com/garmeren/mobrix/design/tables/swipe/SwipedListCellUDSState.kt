/*
 * Extends SwipeableState over SwipedListCellUDSValue, adding a swipe direction derived from the
 * live offset and a reset back to Default. rememberSwipedListCellUDSState builds it through
 * rememberSaveable with a Saver that persists only the current value. The confirmStateChange
 * callback is not saved, so it is supplied again on restore.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

class SwipedListCellUDSState(
  initialValue: SwipedListCellUDSValue,
  confirmStateChange: (SwipedListCellUDSValue) -> Boolean = { true },
) : SwipeableState<SwipedListCellUDSValue>(
  initialValue = initialValue,
  confirmStateChange = confirmStateChange,
) {

  // Derived from the sign of offset: 0f gives null, 12f gives StartToEnd, and -12f gives
  // EndToStart.
  val swipeDirection: SwipeDirection?
    get() = if (offset.value == 0f) null
            else if (offset.value > 0) SwipeDirection.StartToEnd
            else SwipeDirection.EndToStart

  // Suspends until the animation to Default finishes, so it must be called from a coroutine.
  suspend fun reset() {
    animateTo(SwipedListCellUDSValue.Default)
  }

  companion object {
    fun swipedListCellSaver(
      confirmStateChange: (SwipedListCellUDSValue) -> Boolean
    ) = Saver<SwipedListCellUDSState, SwipedListCellUDSValue>(
      save = { it.currentValue },
      restore = { SwipedListCellUDSState(it, confirmStateChange) },
    )
  }
}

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
    // On recreation, the saved currentValue replaces initialValue.
    return rememberSaveable(saver = SwipedListCellUDSState.swipedListCellSaver(confirmStateChange)) {
        SwipedListCellUDSState(initialValue, confirmStateChange)
    }
}
