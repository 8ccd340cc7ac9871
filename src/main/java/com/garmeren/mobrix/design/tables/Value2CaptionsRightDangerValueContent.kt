/*
 * Renders the label of a Value2CaptionsRightDanger cell as value text with DangerSuccess.None, so
 * the danger style goes only to its caption.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Value2CaptionsRightDangerValueContent(private val danger: ListCellUDSTrailing.Value2CaptionsRightDanger) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // The third component becomes the enabled flag and the fourth sets the text alignment.
        val (_, _, isHighlighted, align) = parameter
        ValueText(
            value = danger.label,
            enabled = isHighlighted,
            dangerSuccess = DangerSuccess.None,
            textAlign = align
        )
    }
}
