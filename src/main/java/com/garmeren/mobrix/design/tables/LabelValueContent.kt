/*
 * Draws a LabelValue item's value as ValueText with DangerSuccess.None, so no danger or success
 * styling applies. Enabled and textAlign come from the placeholder's third and fourth components.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelValueContent(private val value: ListCellUDSTrailing.LabelValue): @Composable (PlaceholderContentParameter) -> Unit {

    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        ValueText(value = value.value, enabled = placeholder.component3(), dangerSuccess = DangerSuccess.None, textAlign = placeholder.component4() )
    }
}
