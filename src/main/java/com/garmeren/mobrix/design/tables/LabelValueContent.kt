package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

private class LabelValueContent(private val value: ListCellUDSTrailing.LabelValue): @Composable (PlaceholderContentParameter) -> Unit {

    @Composable
    override fun invoke(placeholder: PlaceholderContentParameter) {
        // Neutral style via DangerSuccess.None; padding and alignment are the placeholder's third
        // and fourth components.
        ValueText(value = value.value, textPadding = placeholder.component3(), dangerSuccess = DangerSuccess.None, alignment = placeholder.component4() )
    }
}
