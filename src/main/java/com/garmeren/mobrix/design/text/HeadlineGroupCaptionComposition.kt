/*
 * Lays out up to three optional single-line caption texts in one row, left to right. The primary
 * and secondary texts use fixed theme tints, and the middle text's color comes from the chosen
 * caption color. A spacer follows a text only when a later text is present, so the row never ends
 * with a gap.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

data class HeadlineGroupCaptionComposition(
    val captionPrimary: String? = null,
    val captionColor: String? = null,
    val captionSecondary: String? = null,
    val color: HeadlineGroupCaptionColor = HeadlineGroupCaptionColor.SUCCESS
) {
    @Composable
    fun Content(testTag: String) {
        // The row carries the test tag even when every caption is null and it draws nothing.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.testTag(tag = testTag)
        ) {
            captionPrimary?.also {
                Text(
                    text = it,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                // Primary and secondary without the middle text still get exactly one gap, because
                // this check also looks at captionSecondary.
                if (captionColor != null || captionSecondary != null) {
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                }
            }
            // The color field only matters when this text is present.
            captionColor?.also {
                Text(
                    text = it,
                    color = color.getColor(),
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                if (captionSecondary != null) {
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                }
            }
            // This is the last text, so no spacer follows it.
            captionSecondary?.also {
                Text(
                    text = it,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
