package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

/**
 * Trailing value slot with no danger or success styling, tagged rightContentValue.
 */
internal fun valueLabelValueContent(
    valueLabel: ListCellUDSTrailing.ValueLabel,
    testTag: ListCellUDSTestTags
): @Composable (PlaceholderContentParameter) -> Unit = { (_, _, placeholder, textAlign) ->
    // Only the placeholder flag and the text alignment of the parameter are used
    ValueText(
        valueLabel.value,
        placeholder,
        DangerSuccess.None,
        textAlign,
        testTag = testTag.rightContentValue
    )
}
