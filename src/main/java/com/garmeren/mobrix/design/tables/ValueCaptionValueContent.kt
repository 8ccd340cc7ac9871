/*
 * Renders the value of a ValueCaption cell as neutral value text, using the parameter's highlight
 * flag and alignment.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueCaptionValueContent(private val caption: ListCellUDSTrailing.ValueCaption) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, isHighlighted, align) = parameter
        // No danger or success variant is requested, and no test tag is passed.
        ValueText(
            value = caption.value,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.None,
            textAlign = align
        )
    }
}
