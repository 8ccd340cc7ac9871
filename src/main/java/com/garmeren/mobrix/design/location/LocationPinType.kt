/*
 * Describes what a location pin shows inside its inner circle and draws it onto an Android Canvas.
 * Each variant takes its inner circle width from a LocationPinSize and draws across the full
 * canvas width. Empty draws nothing, Text builds a Paint from a Compose TextStyle for drawText,
 * and Icon tints and centres a drawable.
 */
package com.garmeren.mobrix.design.location

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

sealed class LocationPinType {
    abstract fun innerCircleSize(size: LocationPinSize): Dp
    abstract fun draw(context: Context, canvas: Canvas, size: LocationPinSize)

    object Empty : LocationPinType() {
        // Only the empty pin uses the separate empty inner circle width.
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidthEmpty

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize) {
            // An empty pin has no inner content to draw
        }

    }

    data class Text(val text: String, val textStyle: TextStyle, val tint: Color) :
        LocationPinType() {
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidth

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize) {
            val textSize = textStyle.fontSize.value
            // The style's font family must be a font list whose first entry is a resource font, or
            // this cast throws.
            val fontResource =
                ((textStyle.fontFamily as FontListFontFamily).fonts.first() as ResourceFont).resId
            val letterSpaceEm = textStyle.letterSpacing.value
            // Font size is in sp, so 14 at a scaledDensity of 3 gives 42 px.
            val scaledTextSize = textSize * context.resources.displayMetrics.scaledDensity
            // Paint letter spacing is measured in ems, so the value is passed through unscaled.
            val scaledLetterSpacing = letterSpaceEm

            val textPaint = Paint()

            textPaint.typeface = ResourcesCompat.getFont(context, fontResource)
            textPaint.textSize = scaledTextSize
            textPaint.color = tint.toArgb()
            textPaint.letterSpacing = scaledLetterSpacing

            drawText(canvas, textPaint, text, canvas.width)
        }
    }

    data class Icon(val icon: Int, val tint: Color) : LocationPinType() {
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidth

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize) {
            // Throws IllegalStateException if the drawable resource cannot be loaded.
            val drawable =
                checkNotNull(ContextCompat.getDrawable(context, icon))
            drawable.setTint(tint.toArgb())
            val scaledIconWith = dpToPx(context, size.innerIconWidth)

            // A 100 px canvas and 40 px icon give bounds 30 to 70. The same offsets are used
            // vertically, so this assumes a square canvas.
            val xLeft = (canvas.width - scaledIconWith) / 2
            val xRight = xLeft + scaledIconWith
            drawable.setBounds(xLeft, xLeft, xRight, xRight)
            drawable.draw(canvas)
        }

    }
}
