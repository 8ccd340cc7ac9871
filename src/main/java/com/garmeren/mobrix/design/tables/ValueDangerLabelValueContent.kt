/*
 * Renders the value of a ValueDangerLabel cell in the danger style and tags it with
 * rightContentValueDanger so tests can locate it.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueDangerLabelValueContent(private val label: ListCellUDSTrailing.ValueDangerLabel, private val testTag: ListCellUDSTestTags) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // The third component controls enabled and the fourth sets the alignment, while the cell
        // data and test tags come from the constructor.
        val (_, _, isHighlighted, align) = parameter
        ValueText(
            value = label.value,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.Danger,
            textAlign = align,
            testTag = testTag.rightContentValueDanger
        )
    }
}
