/*
 * Positions the knob horizontally from a tutorial animation's current value.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * The value is read each time the lambda runs, so 12.6f gives IntOffset(13, 0).
 */
internal fun knobTutorialOffset(tutorialKnobAnimation: Animatable<Float, AnimationVector1D>): (Density) -> IntOffset = {
    IntOffset(tutorialKnobAnimation.value.roundToInt(), 0)
}
