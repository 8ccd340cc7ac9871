/*
 * Draws a dashed rounded-rectangle outline behind the content, filling its draw area. Dashes and
 * gaps are each dashInterval long, and dp values are converted to pixels at draw time.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public fun Modifier.dashedStroke(
    color: Color,
    width: Dp,
    dashInterval: Dp,
    cornerRadius: Dp = 0.dp
): Modifier = this.then(
    Modifier.drawBehind {
        // The stroke is centred on the bounds edge, so half its width lies outside the layout.
        drawRoundRect(
            color,
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
            style = Stroke(
                width = width.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(dashInterval.toPx(), dashInterval.toPx())
                )
            )
        )
    }
)
