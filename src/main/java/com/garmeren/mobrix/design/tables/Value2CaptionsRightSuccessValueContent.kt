/*
 * Renders the label of a Value2CaptionsRightSuccess cell as value text with DangerSuccess.None;
 * only the caption uses the success style.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Value2CaptionsRightSuccessValueContent(private val success: ListCellUDSTrailing.Value2CaptionsRightSuccess) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // The highlight flag drives enabled, and the first two components are unused.
        val (_, _, isHighlighted, align) = parameter
        ValueText(
            value = success.label,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.None,
            textAlign = align
        )
    }
}
