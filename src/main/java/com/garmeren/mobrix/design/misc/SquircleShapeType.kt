package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * The two possible shapes that can be used in a [UDSSquircle].
 */
public enum class SquircleShapeType {
    /** Fully rounded shape */
    Circle {
        // Ignores both style and size. SquircleStyle.radius is never read for this shape.
        @Composable
        override fun shape(style: SquircleStyle, size: SquircleSize): RoundedCornerShape = CircleShape
    },

    /** Basic rounded-rectangle with the corner radius from [SquircleStyle.radius]. */
    Rounded {
        // Reads style.radius(size) during composition, so it must run in a composable. The same Dp
        // radius applies to all four corners.
        @Composable
        override fun shape(style: SquircleStyle, size: SquircleSize): Shape =
            RoundedCornerShape(style.radius(size).value)
    };

    /** Returns the actual shape. */
    @Composable
    public abstract fun shape(style: SquircleStyle, size: SquircleSize): Shape
}
