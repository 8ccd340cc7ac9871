/*
 * Builds and remembers a SwiperStateUDS that survives recomposition and saved-state restoration.
 * The same spring spec and confirmStateChange go to both the SwipeableState and the Saver, so a
 * restored state behaves the same way.
 */
@file:JvmName("SwiperStateUDSKt")

package com.garmeren.mobrix.design.button

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSwiperStateUDS(
    state: SwiperState = SwiperState.Default,
    confirmStateChange: (SwiperState) -> Boolean = { true }
): SwiperStateUDS {
    val animationSpec: AnimationSpec<Float> = SpringSpec(visibilityThreshold = 10f)
    val swipeableState = rememberSwipeableState(
        initialValue = state,
        animationSpec = animationSpec,
        confirmStateChange = confirmStateChange
    )
    val saver = SwiperStateUDS.Saver(
        animationSpec = animationSpec,
        confirmStateChange = confirmStateChange
    )
    // On first composition the wrapper holds the swipeable state remembered above, but after a
    // restore the Saver supplies its own SwipeableState instead.
    return rememberSaveable(saver = saver) {
        SwiperStateUDS(swipeableState)
    }
}
