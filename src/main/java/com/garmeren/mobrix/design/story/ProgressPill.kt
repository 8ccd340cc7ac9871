package com.garmeren.mobrix.design.story

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlinx.coroutines.delay

/**
 * Fixed number of steps to divide the [duration] of one story into.
 * A constant value ensures consistent behavior across all stories, regardless of their [duration].
 */
private const val STEPS = 100

/**
 * A linear progress indicator used by [StoryUDS] for each story.
 * Each [ProgressPill] represents the progress of a single story.
 * Current story's progress is advanced automatically every [duration] / [STEPS] milliseconds ([STEPS] times).
 * The [isCurrentProgress] parameter is used to determine if the current story is active,
 * so the [ProgressPill] knows to start animating.
 * The [completed] parameter is used to mark [ProgressPill] as completed.
 * The [onFinished] callback is invoked when the progress is finished.
 *
 * @param running Flag that indicates whether the story progress should be running.
 * @param isPressed Flag that indicates whether the story progress has been paused
 *                  as result of user interaction.
 * @param isCurrentProgress Indicates whether this is the current active story.
 * @param completed Flag that marks the progress as finished.
 * @param modifier Modifier applied to the progress pill layout.
 * @param duration Total duration of the story in milliseconds.
 * @param onFinished Callback triggered when the progress is finished.
 */
@Composable
internal fun ProgressPill(
    running: Boolean,
    isPressed: Boolean,
    isCurrentProgress: Boolean,
    completed: Boolean,
    modifier: Modifier,
    duration: Int,
    onFinished: () -> Unit,
) {
    val isActive: Boolean = running && isCurrentProgress
    val progress: MutableState<Float> = remember { mutableStateOf(0f) }

    if (!isCurrentProgress) {
        // Set during composition so a story that becomes current again starts from zero.
        progress.value = 0f
    }

    // Smooths the jump between steps.
    val animatedProgress: State<Float> = animateFloatAsState(progress.value)

    // Keyed on both flags, so a press cancels the loop and a release restarts it from the
    // remembered progress.
    LaunchedEffect(isActive, isPressed) {
        // Integer division: the default 10_000 ms gives 100 ms per step, and durations under STEPS
        // give a zero delay.
        val interval: Long = (duration / STEPS).toLong()
        val increment: Float = 1f / STEPS

        if (!isActive || progress.value >= 1f) return@LaunchedEffect

        while (progress.value < 1f && !isPressed) {
            delay(interval)
            progress.value += increment
        }

        // Only a full run reports finishing; a loop left because of a press does not.
        if (progress.value >= 1f) {
            onFinished()
        }
    }

    val progressValue: Float = when {
        // A completed story stays full whatever its own progress holds.
        completed -> 1f
        // Returns 0 directly so the pill does not animate back down.
        !isCurrentProgress -> 0f
        else -> animatedProgress.value
    }

    LinearProgressIndicator(
        progress = progressValue,
        modifier = modifier
            .height(UnifiedDesignSystemTheme.spaces.padding_0_5)
            .clip(RoundedCornerShape(2.dp)),
        color = UnifiedDesignSystemTheme.colors.surfaceInverted,
        backgroundColor = UnifiedDesignSystemTheme.colors.borderEmphasisPrimary,
    )
}
