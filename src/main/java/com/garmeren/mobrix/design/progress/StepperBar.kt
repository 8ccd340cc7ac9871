/*
 * Draws a segmented progress bar from a list of per-step colors, one equal-width linear indicator
 * per step, with optional captions underneath. The count-based overload turns done and missing
 * counts into that list, colored entries first and nulls after, then hands it to the list-based
 * overload. That overload renders each entry through the private per-step helper. A colored step
 * is drawn full in its color, while a null step is drawn at zero progress over the elevation
 * surface color.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun StepperBarUDS(
    stepsDone: Int,
    stepsMissing: Int,
    color: ProgressBarColor,
    modifier: Modifier = Modifier,
    leftLabel: String? = null,
    rightLabel: String? = null,
    testTags: StepperBarUDSTestTags = StepperBarUDSTestTags()
) {
    // Blank labels count as absent. When both are absent, the column gets no padding and no label
    // row. Each Text below still appears for any non-null label once the row exists.
    val isAnyLabelPresent = !leftLabel.isNullOrBlank() || !rightLabel.isNullOrBlank()

    Column(
        modifier = modifier
            .then(
                if (isAnyLabelPresent) Modifier.padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                ) else Modifier
            )
            .testTag(testTags.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Completed steps take the bar color, remaining steps stay empty.
        val stepperBarEntries: List<ProgressBarColor?> =
            List(stepsDone) { color } + List(stepsMissing) { null }
        // For stepsDone = 1 and stepsMissing = 4 the list is [color, null, null, null, null],
        // which gives five segments with only the first filled. A negative count makes List throw
        // IllegalArgumentException. A fresh Modifier is passed here, so the caller's modifier
        // affects only the column.
        StepperBarUDS(stepperBarEntries, Modifier, testTags.indicator)
        if (isAnyLabelPresent) {
            Row(
                modifier = Modifier.padding(
                    top = UnifiedDesignSystemTheme.spaces.padding_1_0
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both texts use weight(1f), so together they split the row in half, while a lone
                // label takes the full width.
                leftLabel?.let {
                    // The left label switches from the secondary tint to the selection color as
                    // soon as at least one step is done.
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .testTag(testTags.leftLabel),
                        color = if (stepsDone == 0) UnifiedDesignSystemTheme.colors.tintSecondary else UnifiedDesignSystemTheme.colors.solidSelection,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
                rightLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .testTag(testTags.rightLabel),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
            }
        }
    }
}

@Composable
fun StepperBarUDS(
    steps: List<ProgressBarColor?>,
    modifier: Modifier = Modifier,
    indicatorTestTag: String = StepperBarUDSTestTags().indicator
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the first segment skips the start padding, so gaps fall between segments and never
        // before the first. An empty list draws an empty full-width row.
        steps.forEachIndexed { index, stepProgressColor ->
            BaseStepStepperBar(
                progress = stepProgressColor?.let { 1f } ?: 0f,
                applyStartPadding = index != 0,
                color = stepProgressColor,
                indicatorTestTag = indicatorTestTag
            )
        }
    }
}

/**
 * The RowScope receiver is what makes weight(1f) available, which splits the row width equally
 * among segments.
 */
@Composable
private fun RowScope.BaseStepStepperBar(
    progress: Float,
    applyStartPadding: Boolean,
    color: ProgressBarColor?,
    indicatorTestTag: String
) {
    val surfaceElevation = UnifiedDesignSystemTheme.colors.surfaceElevation
    // A null step falls back to the same color as the track, so it shows as bare track.
    val progressIndicatorColor = color?.color?.invoke() ?: surfaceElevation
    // Padding comes before clip, so the 2.dp rounding applies to the visible bar and not to the
    // gap beside it.
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .weight(1f)
            .then(
                if (applyStartPadding) Modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0) else Modifier
            )
            .clip(RoundedCornerShape(2.dp))
            .testTag(indicatorTestTag),
        color = progressIndicatorColor,
        backgroundColor = surfaceElevation
    )
}

@Preview
@Composable
fun StepperBarUDSExample(){
    // This shows one of five segments in the SUCCESS color, with the left label in the selection
    // color because stepsDone is above 0.
    StepperBarUDS(
        stepsDone = 1,
        stepsMissing = 4,
        color = ProgressBarColor.SUCCESS,
        leftLabel = "₴ 1000 spent",
        rightLabel = "₴ 4000 left"
    )
}
