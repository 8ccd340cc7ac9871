/*
 * Renders the left caption of a Value2CaptionsRightDanger cell in the danger style, with highlight
 * state and alignment taken from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Value2CaptionsRightDangerCaptionContent(private val danger: ListCellUDSTrailing.Value2CaptionsRightDanger) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // Only the third and fourth components are read; the first two are ignored.
        val (_, _, isHighlighted, align) = parameter
        CaptionText(
            value = danger.captionLeft,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.Danger,
            textAlign = align
        )
    }
}
