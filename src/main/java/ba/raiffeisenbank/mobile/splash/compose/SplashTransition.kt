/*
 * Drives a splash animation from one AnimationState value, which updateTransition tracks. Three
 * values are animated and handed to the caller's content lambda: size shrinks from 196.dp to
 * 120.dp, alpha rises from 0 to 1, and offset falls from 28 to 0. Each runs 1250 ms after an 80 ms
 * delay.
 */
package ba.raiffeisenbank.mobile.splash.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SplashTransition {

    @Composable
    fun Transition(
        state: AnimationState,
        content: @Composable (scale: Dp, alpha: Float, offset: Float) -> Unit
    ) {
        // The values move only when a later call passes a different state. If the first
        // composition already receives TARGET, they start at their TARGET ends without animating.
        val transition = updateTransition(targetState = state, label = "LABEL_TRANSITION_SPLASH")

        val logoSize = 120.dp
        val animationDuration = 1_250
        val animationDelay = 80
        // Alpha and offset share this Float spec. Scale needs its own TweenSpec because it
        // animates Dp.
        val animationSpec = TweenSpec<Float>(
            durationMillis = animationDuration,
            delay = animationDelay,
            easing = LinearOutSlowInEasing
        )

        val scale by transition.animateDp(
            transitionSpec = {
                TweenSpec(
                    durationMillis = animationDuration,
                    delay = animationDelay,
                    easing = LinearOutSlowInEasing
                )
            },
            label = "LABEL_TRANSITION_SCALE"
        ) {
            when (it) {
                AnimationState.INITIAL -> 196.dp
                AnimationState.TARGET -> logoSize
            }
        }

        val alpha by transition.animateFloat(
            transitionSpec = { animationSpec },
            label = "LABEL_TRANSITION_ALPHA"
        ) {
            when (it) {
                AnimationState.INITIAL -> 0F
                AnimationState.TARGET -> 1F
            }
        }

        val offset by transition.animateFloat(
            transitionSpec = { animationSpec },
            label = "LABEL_TRANSITION_OFFSET"
        ) {
            when (it) {
                AnimationState.INITIAL -> 28F
                AnimationState.TARGET -> 0F
            }
        }

        // The delegated values are read here, so content recomposes on each animation frame.
        content(scale, alpha, offset)
    }
}
