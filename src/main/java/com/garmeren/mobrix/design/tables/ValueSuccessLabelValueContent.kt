package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

/**
 * Value half of the success-label pair, tagged rightContentValueSuccess to tell it from a plain
 * value.
 */
internal fun valueSuccessLabelValueContent(
    valueSuccessLabel: ListCellUDSTrailing.ValueSuccessLabel,
    testTag: ListCellUDSTestTags
): @Composable (PlaceholderContentParameter) -> Unit = { (_, _, placeholder, textAlign) ->
    // Only the placeholder flag and the text alignment of the parameter are used
    ValueText(
        valueSuccessLabel.value,
        placeholder,
        DangerSuccess.Success,
        textAlign,
        testTag = testTag.rightContentValueSuccess
    )
}
