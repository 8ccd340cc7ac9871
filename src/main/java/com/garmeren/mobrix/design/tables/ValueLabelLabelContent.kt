package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

/**
 * Trailing label slot; it shares the rightContentLabel tag with the success-label variant.
 */
internal fun valueLabelLabelContent(
    valueLabel: ListCellUDSTrailing.ValueLabel,
    testTag: ListCellUDSTestTags
): @Composable (PlaceholderContentParameter) -> Unit = { (_, _, placeholder, textAlign) ->
    // Only the placeholder flag and the text alignment of the parameter are used
    LabelText(
        valueLabel.label,
        placeholder,
        textAlign,
        testTag.rightContentLabel
    )
}
