/*
 * Maps each InputPhase to an indicator height, an indicator width fraction and a label position,
 * and animates between them with one Compose transition. Each time the phase changes, all three
 * values move together over 300 ms, and the caller's content lambda draws with the current frame's
 * values.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

object TextInputUDSTransitionScope {

    /**
     * Driving all three animations from one updateTransition keyed on inputPhase keeps them in
     * step, so they start and finish together even when the phase changes mid-animation.
     */
    @Composable
    fun Transition(
        inputPhase: InputPhase,
        content: @Composable (indicatorHeight: Float, indicatorWidth: Float, labelProgress: Float) -> Unit
    ) {
        // Create a transition for state changes
        val transition = updateTransition(
            targetState = inputPhase,
            label = "InputStateTransition",
        )

        // Animate indicator height with an animation spec
        val indicatorHeight by transition.animateDp(
            transitionSpec = { tween(300, easing = LinearOutSlowInEasing) },
            label = "IndicatorWidthTransition",
        ) { state ->
            when (state) {
                InputPhase.Focused -> BasicTextInputUDS.focusedIndicatorHeight
                InputPhase.UnfocusedEmpty -> BasicTextInputUDS.unfocusedIndicatorHeight
                InputPhase.UnfocusedNotEmpty -> BasicTextInputUDS.unfocusedIndicatorHeight
                // This phase keeps the focused height and full width, so the indicator still looks
                // focused after focus has left.
                InputPhase.UnfocusedNotEmptyWithState -> BasicTextInputUDS.focusedIndicatorHeight
            }
        }

        // Animate indicator width with an animation spec
        val indicatorWidth by transition.animateFloat(
            transitionSpec = { tween(300, easing = LinearOutSlowInEasing) },
            label = "IndicatorWidthTransition",
        ) { state ->
            when (state) {
                // The width is a fraction from 0 to 1. For example, going from Focused to
                // UnfocusedEmpty moves it from 1 down to 0, easing out toward the end.
                InputPhase.Focused -> 1f
                InputPhase.UnfocusedEmpty -> 0f
                InputPhase.UnfocusedNotEmpty -> 0f
                InputPhase.UnfocusedNotEmptyWithState -> 1f
            }
        }

        // Animate label progress: raised unless the input is empty and unfocused
        val labelProgress by transition.animateFloat(
            transitionSpec = { tween(300, easing = LinearOutSlowInEasing) },
            label = "LabelProgressTransition"
        ) { state ->
            when (state) {
                InputPhase.Focused -> 1f
                InputPhase.UnfocusedEmpty -> 0f
                InputPhase.UnfocusedNotEmpty -> 1f
                InputPhase.UnfocusedNotEmptyWithState -> 1f
            }
        }

        // The height is unwrapped from Dp with .value, so content receives a count of dp, not
        // pixels.
        content(indicatorHeight.value, indicatorWidth, labelProgress)
    }
}
