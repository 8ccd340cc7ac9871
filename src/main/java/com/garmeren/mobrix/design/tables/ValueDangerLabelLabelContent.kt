/*
 * Renders the label part of a ValueDangerLabel cell and tags it with rightContentLabel so UI tests
 * can find it.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueDangerLabelLabelContent(private val label: ListCellUDSTrailing.ValueDangerLabel, private val testTag: ListCellUDSTestTags) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, isHighlighted, align) = parameter
        // LabelText gets no DangerSuccess argument, so this cell's danger styling reaches only its
        // value part.
        LabelText(
            value = label.label,
            enabled = isHighlighted,
            textAlign = align,
            testTag = testTag.rightContentLabel
        )
    }
}
