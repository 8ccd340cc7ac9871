/*
 * Shrinks and fades a pager page by its distance from rest, and sets its shadow, shape and
 * clipping in one graphics layer. It then optionally limits the page's size along the scroll axis.
 * A null scale or alpha leaves that property unchanged.
 */
package com.garmeren.mobrix.design.pager

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

/**
 * Scales and fades a page towards its resting state as [pageOffset] approaches 0,
 * and optionally limits its size along [orientation] to [pageFraction].
 */
fun Modifier.simplePageTransformation(
    orientation: PagerOrientation,
    pageOffset: Float,
    pageScale: Float? = PageTransformationDefaults.PAGE_SCALE,
    pageAlpha: Float? = PageTransformationDefaults.PAGE_ALPHA,
    pageFraction: Float? = PageTransformationDefaults.PAGE_FRACTION,
    elevation: Dp = 0.dp,
    shape: Shape = RectangleShape,
    clip: Boolean = true
): Modifier {
    return then(
        Modifier.graphicsLayer {
            if (pageScale != null) {
                // The offset is clamped to 0..1. With scale 0.85, an offset of 0.5 gives 0.925,
                // any offset of 1 or more gives 0.85, and a negative offset gives full size.
                lerp(
                    start = pageScale,
                    stop = 1f,
                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                ).also { scale ->
                    scaleX = scale
                    scaleY = scale
                }
            }
            if (pageAlpha != null) {
                // Opacity uses the same interpolation, so with alpha 0.5 an offset of 0.5 gives
                // 0.75.
                alpha = lerp(
                    start = pageAlpha,
                    stop = 1f,
                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                )
            }
            shadowElevation = elevation.toPx()
            this.clip = clip
            this.shape = shape
        }.then(
            pageFraction?.let {
                // A null fraction adds no size limit. Otherwise a fraction of 0.8 fills 80% of the
                // height or width, whichever matches the scroll axis.
                when (orientation) {
                    PagerOrientation.Vertical -> Modifier.fillMaxHeight(pageFraction)
                    PagerOrientation.Horizontal -> Modifier.fillMaxWidth(pageFraction)
                }
            } ?: Modifier)
    )
}
