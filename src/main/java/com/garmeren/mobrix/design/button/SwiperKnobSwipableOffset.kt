/*
 * Turns the swiper's live drag offset into a knob position.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Reads the offset on each call, rounding to whole pixels with y fixed at 0.
 */
internal fun knobSwipableOffset(swiperState: SwiperStateUDS): (Density) -> IntOffset = {
    IntOffset(swiperState.swipableState.offset.value.roundToInt(), 0)
}
