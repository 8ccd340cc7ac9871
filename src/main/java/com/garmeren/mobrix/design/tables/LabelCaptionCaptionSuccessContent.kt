/*
 * Renders only captionBottom2 of a LabelCaptionCaptionSuccess item as a success-styled
 * CaptionText. The placeholder supplies the rest: its third component becomes enabled and its
 * fourth becomes textAlign.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

private class LabelCaptionCaptionSuccessContent(private val success: ListCellUDSTrailing.LabelCaptionCaptionSuccess):
    @Composable (PlaceholderContentParameter) -> Unit {
    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        CaptionText(
            value = success.captionBottom2,
            enabled = placeholder.component3(),
            dangerSuccess = DangerSuccess.Success,
            textAlign = placeholder.component4(),
        )
    }
}
