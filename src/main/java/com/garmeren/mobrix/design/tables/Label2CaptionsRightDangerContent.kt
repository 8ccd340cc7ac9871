/*
 * Renders only the captionLeft of a Label2CaptionsRightDanger item as a danger-styled CaptionText.
 * The placeholder supplies the rest: its third component becomes enabled and its fourth becomes
 * textAlign.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

private class Label2CaptionsRightDangerContent(private val danger: ListCellUDSTrailing.Label2CaptionsRightDanger):
    @Composable (PlaceholderContentParameter) -> Unit {

    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        CaptionText(
            value = danger.captionLeft,
            enabled = placeholder.component3(),
            dangerSuccess = DangerSuccess.Danger,
            textAlign = placeholder.component4(),
        )
    }
}
