/*
 * Draws a LabelValueSuccess item's value as success-styled ValueText. Each composition reads
 * enabled and textAlign from the placeholder's third and fourth components.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelValueSuccessContent(private val success: ListCellUDSTrailing.LabelValueSuccess):
    @Composable (PlaceholderContentParameter) -> Unit {

    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        ValueText(value = success.value, enabled = placeholder.component3(), dangerSuccess = DangerSuccess.Success, textAlign = placeholder.component4())
    }
}
