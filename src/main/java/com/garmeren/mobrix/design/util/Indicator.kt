/*
 * Draws a horizontal line of the given colour and thickness behind the content, spanning the full
 * width along its bottom edge.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun Modifier.drawIndicatorLine(
    lineWidth: Dp,
    color: Color,
) = drawBehind {
    // Converts dp to pixels by hand, e.g. 2dp at density 3 gives 6px.
    val pxLineWidth = lineWidth.value * density
    // Line sits at the bottom edge, centred on its stroke width
    val y = size.height - pxLineWidth / 2
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = pxLineWidth,
    )
}
