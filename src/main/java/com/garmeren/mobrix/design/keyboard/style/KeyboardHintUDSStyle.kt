/*
 * Contract for hint styling: a background colour and a content colour, each read as State during
 * composition.
 */
package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface KeyboardHintUDSStyle {
    @Composable fun backgroundColor(): State<Color>
    @Composable fun contentColor(): State<Color>
}
