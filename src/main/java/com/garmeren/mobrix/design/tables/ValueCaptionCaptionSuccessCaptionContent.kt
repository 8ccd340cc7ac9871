/*
 * Renders the second bottom caption of a ValueCaptionCaptionSuccess cell in the success style.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueCaptionCaptionSuccessCaptionContent(private val success: ListCellUDSTrailing.ValueCaptionCaptionSuccess) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, isHighlighted, align) = parameter
        // This class reads only captionBottom2 from the cell and no other caption field.
        CaptionText(
            value = success.captionBottom2,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.Success,
            textAlign = align
        )
    }
}
