/*
 * Clips a component to the lower half of an oval so a header gets a curved bottom edge; the oval
 * overhangs both sides by a scaled margin.
 */
package com.garmeren.mobrix.design.containers

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class BrandedHeaderShape(
    private val heightPx: Float,
    private val paddingTopPx: Float,
    private val widthPx: Float,
    private val widthAdditionalPx: Float
) : Shape {
    override fun createOutline(
        size: Size, // width, height of the component (might be dynamic)
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            // Reference width over actual width, rounded to a whole number: equal widths give 1,
            // and a component over twice as wide gives 0 and no overhang.
            val factor = Math.rint((widthPx / size.width).toDouble()).toFloat()
            addOval(
                Rect(
                    0f,
                    0f,
                    size.width + 2f * factor * widthAdditionalPx,
                    heightPx * 2f
                ).translate(
                    -widthAdditionalPx * factor,
                    -paddingTopPx
                )
            )
        }
        return Outline.Generic(path)
    }
}
