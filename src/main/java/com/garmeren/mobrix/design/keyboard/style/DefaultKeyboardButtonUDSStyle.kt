/*
 * Supplies fixed keyboard button colours and a text style as Compose State through composable
 * getters, so each getter must be called during composition. The constructor is internal, so only
 * code in this module can build one.
 */
package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Immutable
class DefaultKeyboardButtonUDSStyle internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val textStyle: TextStyle,
) : KeyboardButtonUDSStyle {

    /**
     * rememberUpdatedState keeps one State per call site and writes the current value into it on
     * each recomposition, so readers see a new colour while the State object stays the same.
     */
    @Composable
    override fun backgroundColor(): State<Color> = rememberUpdatedState(
        newValue = backgroundColor,
    )

    @Composable
    override fun contentColor(): State<Color> = rememberUpdatedState(
        newValue = contentColor,
    )

    @Composable
    override fun borderColor(): State<Color> = rememberUpdatedState(
        newValue = borderColor,
    )

    @Composable
    override fun textStyle(): State<TextStyle> = rememberUpdatedState(newValue = textStyle)
}
