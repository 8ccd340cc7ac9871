/*
 * Wraps a Material SwipeableState keyed by SwiperState and adds its own observable currentValue.
 * That value starts from the swipeable's value but afterwards changes only by assignment.
 * currentFraction reads both: it is full once currentValue is Swiped and otherwise follows the
 * drag. The companion Saver stores only the swipeable's settled value, not currentValue. On
 * restore it rebuilds a fresh SwipeableState from that value with the given spec and callback.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

@OptIn(ExperimentalMaterialApi::class)
class SwiperStateUDS(internal val swipableState: SwipeableState<SwiperState>) {

    /** Set to Swiped by SwiperUDS once a swipe has settled and onSwiped has run. */
    var currentValue: SwiperState by mutableStateOf(swipableState.currentValue)

    val currentFraction: Float
        get() {
            return when (currentValue) {
                SwiperState.Swiped -> 1.0f
                SwiperState.Default -> {
                    // Progress only counts while moving towards the swiped anchor
                    when (swipableState.direction) {
                        // A drag halfway to the next anchor gives 0.5, while moving back
                        // (direction -1) or standing still (0) gives 0.
                        1.0f -> swipableState.progress.fraction
                        else -> 0.0f
                    }
                }
            }
        }

    suspend fun snapTo(targetValue: SwiperState) {
        swipableState.snapTo(targetValue)
    }

    companion object {
        @OptIn(ExperimentalMaterialApi::class)
        fun Saver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (SwiperState) -> Boolean
        ): Saver<SwiperStateUDS, SwiperState> {
            return Saver(
                save = { it.swipableState.currentValue },
                restore = {
                    SwiperStateUDS(
                        SwipeableState(
                            it,
                            animationSpec,
                            confirmStateChange
                        )
                    )
                }
            )
        }
    }
}
