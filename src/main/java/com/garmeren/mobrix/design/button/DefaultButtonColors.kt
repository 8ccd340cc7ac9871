/*
 * Implements Material's ButtonColors over four constructor colours. Each query picks the enabled
 * or the disabled colour of its pair from the flag the button passes.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/** [ButtonColors] from four fixed colors (Material's own implementation is not public). */
@Immutable
class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) : ButtonColors {
    /**
     * rememberUpdatedState keeps one State per call site and writes the newly chosen colour into
     * it on recomposition. When enabled flips, the same State switches between the two colours.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}
