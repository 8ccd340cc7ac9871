@file:JvmName("CardPreviewStateKt")

package com.garmeren.mobrix.design.cardpreview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Creates and remembers **CardPreviewState**
 *
 * @param initialValue The initial value of the state.
 * @param confirmStateChange Optional callback to confirm or veto a pending state change.
 */
@Composable
fun rememberCardPreviewStateUDS(
    initialValue: CardPreviewPositionState = CardPreviewPositionState.Front,
    confirmStateChange: (CardPreviewPositionState) -> Boolean = { true },
): CardPreviewState {
    // On restore the saved currentValue wins over initialValue; confirmStateChange is not saved
    // and comes from this call.
    return rememberSaveable(saver = CardPreviewState.Saver(confirmStateChange = confirmStateChange)) {
        CardPreviewState(
            initialValue = initialValue,
            confirmStateChange = confirmStateChange,
        )
    }
}

internal const val ANGLE_180: Float = 180f
internal const val ANGLE_90: Float = 90f
internal const val ANGLE_0: Float = 0f
/**
 * Matches the last keyframe time in animateTo.
 */
internal const val FLIP_DURATION_MS: Int = 400
