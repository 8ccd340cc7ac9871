/*
 * Renders up to three optional text lines for a choice list cell, in order: subtitle, label,
 * caption. Any line whose value is null is skipped. Every color passes through applyEnabled with
 * the enabled flag, and the selected flag is never used. Gaps of 2 dp are added only next to lines
 * that are actually present.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * All fields default to null, so a default instance draws nothing.
 */
data class ListCellChoiceText(
    val subtitle: String? = null,
    val label: String? = null,
    val caption: String? = null,
) {
    /**
     * Uses the same lambda shape as the leading control's content, so both can be called with one
     * set of arguments.
     */
    fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
        return { isSelected, enabled, testTags ->
            if (subtitle != null) {
                // Bottom padding applies only when a label or caption follows.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .testTag(testTags.subtitle)
                        .then(if (label == null && caption == null)
                            Modifier
                        else
                            Modifier.padding(
                                bottom = 2.dp
                            )),
                    color = applyEnabled(
                        UnifiedDesignSystemTheme.colors.tintPrimary,
                        enabled
                    ),
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                )
            }
            if (label != null) {
                // The label uses the secondary tint under a subtitle; alone or first, it uses the
                // primary tint.
                Text(
                    text = label,
                    modifier = Modifier
                        .testTag(testTags.label),
                    color = applyEnabled(
                        if (subtitle != null) UnifiedDesignSystemTheme.colors.tintSecondary
                        else UnifiedDesignSystemTheme.colors.tintPrimary,
                        enabled
                    ),
                    style = UnifiedDesignSystemTheme.typography.body2,
                )
            }
            if (caption != null) {
                // Top padding applies when any line precedes it. With a subtitle and caption but
                // no label, both 2 dp paddings apply, giving a 4 dp gap.
                Text(
                    text = caption,
                    modifier = Modifier
                        .testTag(testTags.caption)
                        .then(if (label == null && subtitle == null)
                            Modifier
                        else
                            Modifier.padding(
                                top = 2.dp
                            )),
                    color = applyEnabled(
                        UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled
                    ),
                    style = UnifiedDesignSystemTheme.typography.caption2,
                )
            }
        }
    }
}
