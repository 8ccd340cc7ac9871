/*
 * Shows content at a fixed opacity, waits, then fades it to the opposite opacity and reports the
 * key once the fade ends.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.delay
import kotlin.math.abs

@Composable
fun VisibilityAnimation(
    uniqueAnimationKey: String,
    modifier: Modifier = Modifier,
    isAnimateToVisible: Boolean = true,
    visibilityChangeDuration: Int = 300,
    stayDuration: Long = 5000,
    onAnimationEnd: (String) -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Not keyed, so a new key flips from the current value rather than resetting; the animation
    // starts at this value with no initial fade.
    val alphaDirection = remember { mutableStateOf(if (isAnimateToVisible) 1f else 0f) }
    val alpha by animateFloatAsState(alphaDirection.value, tween(visibilityChangeDuration))

    Box(Modifier.alpha(alpha).then(modifier), contentAlignment = Alignment.TopStart) {
        content()
    }

    // A changed key cancels pending delays and restarts the timing.
    LaunchedEffect(uniqueAnimationKey) {
        // With defaults this waits 5300 ms.
        delay(stayDuration + visibilityChangeDuration)
        // Flip between fully visible and fully hidden
        alphaDirection.value = abs(1f - alphaDirection.value)
        // The callback runs after the fade finishes, at 5600 ms with defaults.
        delay(visibilityChangeDuration.toLong())
        onAnimationEnd(uniqueAnimationKey)
    }
}
