/*
 * Renders the right caption of a Value2CaptionsRightSuccess cell in the success style, with
 * enabled state and alignment taken from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Value2CaptionsRightSuccessCaptionContent(private val success: ListCellUDSTrailing.Value2CaptionsRightSuccess) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, isHighlighted, align) = parameter
        // This class shows captionRight, while the danger variant above shows captionLeft.
        CaptionText(
            value = success.captionRight,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.Success,
            textAlign = align
        )
    }
}
