/*
 * Draws a LabelValueDanger item's value as danger-styled ValueText. Each composition reads enabled
 * and textAlign from the placeholder's third and fourth components.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelValueDangerContent(private val danger: ListCellUDSTrailing.LabelValueDanger):
    @Composable (PlaceholderContentParameter) -> Unit {

    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        ValueText(value = danger.value, enabled = placeholder.component3(), dangerSuccess = DangerSuccess.Danger, textAlign = placeholder.component4())
    }
}
