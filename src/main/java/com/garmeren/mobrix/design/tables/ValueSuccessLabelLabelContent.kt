package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

/**
 * Label half of the success-label pair; no success styling is passed to it.
 */
internal fun valueSuccessLabelLabelContent(
    valueSuccessLabel: ListCellUDSTrailing.ValueSuccessLabel,
    testTag: ListCellUDSTestTags
): @Composable (PlaceholderContentParameter) -> Unit = { (_, _, placeholder, textAlign) ->
    // Only the placeholder flag and the text alignment of the parameter are used
    LabelText(
        valueSuccessLabel.label,
        placeholder,
        textAlign,
        testTag.rightContentLabel
    )
}
