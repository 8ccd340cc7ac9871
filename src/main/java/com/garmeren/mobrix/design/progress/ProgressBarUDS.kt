/*
 * Draws a horizontal progress indicator with optional one-line captions beneath it, styled from
 * UnifiedDesignSystemTheme, plus a sample and a preview of it. Whether the labels have text
 * decides both the container padding and whether a caption row exists. The left caption's color
 * follows the progress value and the chosen ProgressBarColor. Each part is tagged from
 * ProgressBarUDSTestTags for UI tests.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ProgressBarUDS(
    progress: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    progressColor: ProgressBarColor = ProgressBarColor.SUCCESS,
    leftLabel: String? = null,
    rightLabel: String? = null,
    hasPaddings: Boolean = true,
    testTags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // A label counts only if it has non-blank text, so leftLabel = "" with rightLabel = null gives
    // no caption row and no container padding.
    val showLabels = !leftLabel.isNullOrBlank() || !rightLabel.isNullOrBlank()
    Column(
        modifier = (if (showLabels) {
            modifier.padding(
                horizontal = if (hasPaddings) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
            )
        } else {
            modifier
        }).testTag(testTags.container)
    ) {
        // clip comes before fillMaxWidth, so the shape's corners cut the full-width track and its
        // filled part.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .clip(shape)
                .fillMaxWidth()
                .testTag(testTags.indicator),
            color = progressColor.color(),
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceElevation
        )
        if (showLabels) {
            Row(
                modifier = Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
            ) {
                // A non-null but blank left label still takes a weighted slot when the right label
                // has text.
                leftLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1.0f, true)
                            .testTag(testTags.leftLabel),
                        color = if (progress == 0f) UnifiedDesignSystemTheme.colors.tintSecondary
                            else if (progressColor == ProgressBarColor.SUCCESS) UnifiedDesignSystemTheme.colors.solidSelection
                            else UnifiedDesignSystemTheme.colors.solidWarning,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
                rightLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1.0f, true)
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
fun ProgressBarUDSExample() {
    ProgressBarUDS(
        progress = 0.5f,
        leftLabel = "₴ 1000 spent",
        rightLabel = "₴ 1000 left"
    )
}

@Preview(showBackground = true, widthDp = 320)
@Composable
fun ProgressBarUDSPreview() {
    // The component reads theme spaces, colors and typography, so the preview wraps it in the
    // theme.
    UnifiedDesignSystemTheme {
        ProgressBarUDSExample()
    }
}
