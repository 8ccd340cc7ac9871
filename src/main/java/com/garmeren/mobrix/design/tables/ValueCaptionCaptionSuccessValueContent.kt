/*
 * Renders the label of a ValueCaptionCaptionSuccess cell as value text with neither the success
 * nor the danger variant.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueCaptionCaptionSuccessValueContent(private val success: ListCellUDSTrailing.ValueCaptionCaptionSuccess) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // isHighlighted is passed as enabled, so the text follows the cell's highlight state.
        val (_, _, isHighlighted, align) = parameter
        ValueText(
            value = success.label,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.None,
            textAlign = align
        )
    }
}
