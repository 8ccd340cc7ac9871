package com.garmeren.mobrix.design.button

import androidx.compose.runtime.DisposableEffectResult

// Invokes onSwiped when the effect leaves composition while the swiper is in the swiped state.
class SwiperDisposeEffect(private val swiperState: SwiperStateUDS, private val onSwiped: () -> Unit) :
    DisposableEffectResult {

    /**
     * Checks currentValue at disposal time, so only a swiper still in Swiped then triggers
     * onSwiped.
     */
    override fun dispose() {
        if (swiperState.currentValue == SwiperState.Swiped) {
            onSwiped()
        }
    }
}
