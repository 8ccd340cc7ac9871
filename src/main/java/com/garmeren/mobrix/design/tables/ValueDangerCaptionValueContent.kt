/*
 * Renders the value of a ValueDangerCaption cell as value text in the danger variant.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ValueDangerCaptionValueContent(private val caption: ListCellUDSTrailing.ValueDangerCaption) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, isHighlighted, align) = parameter
        // Unlike ValueCaptionValueContent, this passes DangerSuccess.Danger, and it also supplies
        // no test tag.
        ValueText(
            value = caption.value,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.Danger,
            textAlign = align
        )
    }
}
