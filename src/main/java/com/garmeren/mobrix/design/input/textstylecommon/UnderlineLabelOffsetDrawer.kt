/*
 * A draw block that stores the current draw width in shared state, then draws the wrapped content.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class UnderlineLabelOffsetDrawer(private val horizontalLabelOffset: MutableState<Float>) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Readers of this state get the measured width only after a draw pass has run.
        horizontalLabelOffset.value = drawScope.size.width
        // Without this call the wrapped content is not drawn.
        drawScope.drawContent()
    }
}
