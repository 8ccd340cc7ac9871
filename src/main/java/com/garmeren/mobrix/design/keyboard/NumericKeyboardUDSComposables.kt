/*
 * Gives two design-time previews of the numeric keyboard. One delegates to the shared full
 * preview. The other wires NumericKeyboardUDS to a remembered string, so number and backspace
 * presses edit it interactively.
 */
package com.garmeren.mobrix.design.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun KeyboardFullPreviewUDS() {
    KeyboardFullPreview()
}

@Preview
@Composable
internal fun KeyboardFullPreviewUDSWithState() {
    // Starts empty, and remember keeps the typed value across recompositions.
    val valueState = remember { mutableStateOf("") }
    NumericKeyboardUDS(
        false,
        onClick = { action ->
            when (action) {
                is KeyboardAction.Number -> {
                    // result is stored back into the remembered preview state
                    valueState.value = valueState.value + action.value
                }

                is KeyboardAction.Placeholder -> TODO()
                is KeyboardAction.Backspace -> {
                    // dropLast(1) on an empty string returns an empty string, so backspace with
                    // nothing typed leaves the value empty.
                    valueState.value = valueState.value.dropLast(1)
                }

                is KeyboardAction.Biometry -> TODO()
                is KeyboardAction.Clear -> {}

                is KeyboardAction.Done -> TODO()
            }
        },
    )
}
