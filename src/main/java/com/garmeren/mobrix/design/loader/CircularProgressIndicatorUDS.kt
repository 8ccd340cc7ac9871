/*
 * Wraps Material's indeterminate CircularProgressIndicator. Color, stroke width and modifier pass
 * straight through, and the design system's StrokeCapUDS is translated into Compose's StrokeCap.
 */
package com.garmeren.mobrix.design.loader

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/**
 * The indeterminate ring that SpinnerUDS draws while loading.
 */
@Composable
fun CircularProgressIndicatorUDS(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = when (strokeCap) {
            // The when is an expression with no else branch, so it must name every StrokeCapUDS
            // value to compile.
            StrokeCapUDS.Butt -> StrokeCap.Butt
            StrokeCapUDS.Round -> StrokeCap.Round
            StrokeCapUDS.Square -> StrokeCap.Square
        },
    )
}
