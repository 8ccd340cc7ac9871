package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

/**
 * Shows the caption value in success styling; no test tag is passed here.
 */
internal fun valueSuccessCaptionContent(
    caption: ListCellUDSTrailing.ValueSuccessCaption
): @Composable (PlaceholderContentParameter) -> Unit = { (_, _, placeholder, textAlign) ->
    // Only the placeholder flag and the text alignment of the parameter are used
    ValueText(
        caption.value,
        placeholder,
        DangerSuccess.Success,
        textAlign
    )
}
