package com.garmeren.mobrix.design.button

import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** What a preview button shows: its title, whether it is enabled, its colours (null: contained). */
data class ButtonViewState(
    val title: String,
    val enabled: Boolean = true,
    val buttonColors: ButtonColors? = null,
    val onClick: () -> Unit,
)

/** One button of the colour previews, drawn from [buttonViewState]. */
@Composable
fun PreviewWusButton(
    buttonViewState: ButtonViewState,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = buttonViewState.onClick,
        modifier = modifier,
        enabled = buttonViewState.enabled,
        colors = buttonViewState.buttonColors ?: ButtonUDSDefaults.containedButtonColors(),
    ) {
        Text(text = buttonViewState.title)
    }
}
