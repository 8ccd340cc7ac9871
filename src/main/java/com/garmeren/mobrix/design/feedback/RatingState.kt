/*
 * Holds a rating as observable Compose state, unset until chosen, with a callback for changes and
 * a Saver for restoration.
 */
package com.garmeren.mobrix.design.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

class RatingState(
    initialValue: Int? = null,
    val onStateChange: (Int) -> Unit = {}
) {
    var currentValue: Int? by mutableStateOf(initialValue)
        private set
    // The callback fires on every call, even if the value is unchanged.
    fun setState(state: Int) {
        currentValue = state
        onStateChange(state)
    }
    companion object {
        /**
         * Only the value is saved; restore reattaches the callback passed here.
         */
        fun Saver(onStateChange: (Int) -> Unit): Saver<RatingState, Int> = Saver(
            save = { it.currentValue },
            restore = { RatingState(it, onStateChange) }
        )
    }
}
