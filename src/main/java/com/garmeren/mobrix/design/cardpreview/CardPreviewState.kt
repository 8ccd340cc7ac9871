/*
 * Holds the Compose state for a card that flips between its front and back faces, driving each
 * face's rotation angle and which face is visible. flip asks confirmStateChange before calling
 * animateTo, which runs a 0-to-180 keyframe sweep and maps every frame onto both face angles.
 * snapTo sets the same fields instantly and is called from init. Saver persists only currentValue.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import com.garmeren.mobrix.design.cardpreview.CardPreviewPositionState.Back
import com.garmeren.mobrix.design.cardpreview.CardPreviewPositionState.Front

class CardPreviewState constructor(
    initialValue: CardPreviewPositionState,
    val confirmStateChange: (CardPreviewPositionState) -> Boolean,
) {
    var currentValue by mutableStateOf(initialValue)
        private set

    internal var animationTarget by mutableStateOf(initialValue)
        private set

    internal val frontRotationDegree = mutableStateOf(ANGLE_0)

    internal val backRotationDegree: MutableState<Float> = mutableStateOf(ANGLE_0)

    internal var frontVisible by mutableStateOf(true)

    init {
        // This runs after the rotation and visibility fields above are initialised, which matters
        // because snapTo writes to them.
        snapTo(initialValue)
    }

    /** Running `Animatable` */
    var isAnimationRunning by mutableStateOf(false)
        private set

    /**
     * Toggles the side displayed (front/back)
     */
    suspend fun flip() {
        val targetValue = currentValue.otherSide()
        if (confirmStateChange(targetValue)) {
            animateTo(targetValue = targetValue)
        }
    }

    /**
     * Animate to a CardPreviewPositionState (front/back)
     *
     * @param targetValue The end CardPreviewPositionState (front/back)
     */
    suspend fun animateTo(targetValue: CardPreviewPositionState) {
        try {
            animationTarget = targetValue
            val prevValue = currentValue
            isAnimationRunning = true
            // A fresh Animatable starting at 0 is created on each call, so every flip sweeps the
            // full 0 to 180 degrees whatever angles the previous flip left behind.
            val animatable = Animatable(0f)
            animatable.animateTo(
                targetValue = ANGLE_180,
                animationSpec = keyframes {
                    durationMillis = FLIP_DURATION_MS
                    0f at 0
                    90f at 200
                    180f at 400
                },
            ) {
                // The front face shows only on its own half of the sweep: leaving Front at value
                // 120 gives false, while leaving Back at value 60 gives false and at 120 gives
                // true.
                frontVisible = when {
                    prevValue == Back && value < ANGLE_90 -> false
                    prevValue == Front && value > ANGLE_90 -> false
                    else -> true
                }
                // The back angle always stays 180 degrees ahead of the front angle. Toward Back at
                // value 120, front is 120 and back is 300. Toward Front at value 30, front is 180
                // minus 30, which is 150, and back is 330.
                frontRotationDegree.value = when (targetValue) {
                    Front -> Back.hiddenDegree - value
                    Back -> value
                }
                backRotationDegree.value = frontRotationDegree.value + ANGLE_180
            }
        } finally {
            // Because this runs in finally, currentValue becomes the target side even when the
            // animation is cancelled partway.
            isAnimationRunning = false
            currentValue = targetValue
        }
    }

    /**
     * Snap to a [CardPreviewPositionState] without any animation.
     *
     * @param targetValue The target CardPreviewPositionState (front/back)
     */
    fun snapTo(targetValue: CardPreviewPositionState) {
        // Back gives front -180 and back 0. Front gives front 0 and back 180.
        frontRotationDegree.value = when (targetValue) {
            Front -> ANGLE_0
            Back -> Front.hiddenDegree
        }
        backRotationDegree.value = when (targetValue) {
            Front -> Back.hiddenDegree
            Back -> ANGLE_0
        }
        frontVisible = when (targetValue) {
            Front -> true
            Back -> false
        }
    }

    /**
     * Restore passes in the confirmStateChange given to Saver, since the saved value holds only
     * the side.
     */
    companion object {
        /**
         * The default [Saver] implementation for [CardPreviewState].
         */
        fun Saver(
            confirmStateChange: (CardPreviewPositionState) -> Boolean,
        ) = Saver<CardPreviewState, CardPreviewPositionState>(
            save = {
                it.currentValue
            },
            restore = {
                CardPreviewState(
                    initialValue = it,
                    confirmStateChange = confirmStateChange
                )
            }
        )
    }
}
