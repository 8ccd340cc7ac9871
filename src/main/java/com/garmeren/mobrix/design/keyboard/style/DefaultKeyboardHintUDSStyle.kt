/*
 * Hint version of the default button style: it stores a background colour and a content colour and
 * returns each as State through rememberUpdatedState.
 */
package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
class DefaultKeyboardHintUDSStyle internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color,
) : KeyboardHintUDSStyle {
    @Composable
    override fun backgroundColor(): State<Color> = rememberUpdatedState(
        newValue = backgroundColor,
    )

    @Composable
    override fun contentColor(): State<Color> = rememberUpdatedState(
        newValue = contentColor,
    )
}
