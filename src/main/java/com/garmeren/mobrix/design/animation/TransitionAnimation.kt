package com.garmeren.mobrix.design.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A Composable which enters and exits as described by the animation parameters. Note that only the animationKey does create a rebind to hide this view.
 *
 * Default appearance of the transition is sliding from top and fading in. And the Default exit transition is sliding to top and fading out.
 *
 * @param animationKey Will be used as a key to hide the transition in given [visibleStayTime]
 * @param isVisible If true the view gets visible and [onFinished] is called after the given [visibleStayTime].
 * @param enter Enter animation
 * @param exit Exit animation
 * @param onFinished Optional action to execute after the given time to stay [visibleStayTime] on the screen is finished
 */
@Suppress("LongParameterList")
@Composable
fun TransitionAnimation(
    animationKey: Any,
    modifier: Modifier = Modifier,
    enter: EnterTransition = slideInVertically() + fadeIn(),
    exit: ExitTransition = slideOutVertically() + fadeOut(),
    isVisible: Boolean = false,
    visibleStayTime: Long = AnimationDefaults.VisibilityStayTime,
    onFinished: (() -> Unit)? = null,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Visibility follows isVisible alone; the timer below never hides content, it only calls
    // onFinished.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = enter,
        exit = exit,
        content = content,
    )
    if (isVisible) {
        // Keyed only on animationKey, so the delay restarts when the key changes, not when
        // visibleStayTime or onFinished change. Setting isVisible false removes this effect and
        // cancels the pending delay.
        LaunchedEffect(key1 = animationKey) {
            launch {
                // With the default 5_000L, onFinished runs five seconds after the effect starts.
                delay(visibleStayTime)
                onFinished?.invoke()
            }
        }
    }
}
