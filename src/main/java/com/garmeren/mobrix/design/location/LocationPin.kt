/*
 * Renders map location pins as Android bitmaps and shows them in Compose. The composable overloads
 * only choose an inner content type and pass it to the composable `locationPinBitmap`, which reads
 * the context and theme colors. The plain `locationPinBitmap` then paints onto one canvas in a
 * fixed order: the tinted pointer shape, the filled inner circle, the pin content, and a border
 * ring over it. `dpToPx` turns every Dp size into whole pixels, and the preview lays out one pin
 * for each size and pointer pairing.
 */
package com.garmeren.mobrix.design.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Shows a pin with `LocationPinType.Empty`, so the inner circle holds only the background fill and
 * the border.
 */
@Deprecated(message = "not intended to use, just for demo, if needed please inform us")
@Composable
fun InternalLocationPinUDS(
    modifier: Modifier = Modifier,
    contentDescription: String?,
    bgColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    pointer: LocationPinPointer = LocationPinPointer.Center,
    size: LocationPinSize = LocationPinSize.Big,
) {
    val rawBitmap = locationPinBitmap(
        size = size,
        locationPinType = LocationPinType.Empty,
        pointer = pointer,
        bgColor = bgColor
    )
    Image(
        bitmap = rawBitmap.asImageBitmap(),
        contentDescription = contentDescription,
        modifier = modifier
    )
}

/**
 * Shows a pin with text in the circle; `contentColor` defaults to a color derived from `bgColor`,
 * which is declared before it.
 */
@Deprecated(message = "not intended to use, just for demo, if needed please inform us")
@Composable
fun InternalLocationPinUDS(
    text: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    bgColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    contentColor: Color = udsContentColorFor(bgColor),
    pointer: LocationPinPointer = LocationPinPointer.Center,
    size: LocationPinSize = LocationPinSize.Big,
) {
    // The text style comes from the pin size, so the text scales with the chosen
    // `LocationPinSize`.
    val textStyle = size.textStyle()

    val rawBitmap = locationPinBitmap(
        size = size,
        locationPinType = LocationPinType.Text(
            text = text,
            textStyle = textStyle,
            tint = contentColor
        ),
        pointer = pointer,
        bgColor = bgColor
    )
    Image(
        bitmap = rawBitmap.asImageBitmap(),
        contentDescription = contentDescription,
        modifier = modifier
    )
}

/**
 * Shows a pin with a drawable icon inside the circle, tinted with `iconTintColor`.
 */
@Deprecated(message = "not intended to use, just for demo, if needed please inform us")
@Composable
fun InternalLocationPinUDS(
    @DrawableRes icon: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    bgColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    iconTintColor: Color = udsContentColorFor(bgColor),
    pointer: LocationPinPointer = LocationPinPointer.Center,
    size: LocationPinSize = LocationPinSize.Big,
) {
    val rawBitmap = locationPinBitmap(
        size = size,
        locationPinType = LocationPinType.Icon(
            icon = icon,
            tint = iconTintColor
        ),
        pointer = pointer,
        bgColor = bgColor
    )
    Image(
        bitmap = rawBitmap.asImageBitmap(),
        contentDescription = contentDescription,
        modifier = modifier
    )
}

/**
 * Must run inside composition, because it reads `LocalContext` and theme colors; the pin tint is
 * `tintPrimary` and the border color is `surfaceElevation`.
 */
@Composable
fun locationPinBitmap(
    size: LocationPinSize = LocationPinSize.Big,
    locationPinType: LocationPinType = LocationPinType.Empty,
    pointer: LocationPinPointer =  LocationPinPointer.Center,
    bgColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent
): Bitmap {
    val context = LocalContext.current
    return locationPinBitmap(
        context = context,
        pinColor = UnifiedDesignSystemTheme.colors.tintPrimary,
        bgColor = bgColor,
        innerShadowColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
        size = size,
        pointer = pointer,
        locationPinType = locationPinType
    )
}

/**
 * Each call allocates a new ARGB_8888 bitmap, so its pixel size grows with both the pin size and
 * the screen density.
 */
fun locationPinBitmap(
    context: Context,
    pinColor: Color,
    bgColor: Color,
    innerShadowColor: Color,
    size: LocationPinSize = LocationPinSize.Big,
    pointer: LocationPinPointer = LocationPinPointer.Center,
    locationPinType: LocationPinType = LocationPinType.Empty
): Bitmap {
    val widthPx = dpToPx(context, size.width)
    // The height depends on the pointer as well as the size, while the width depends only on the
    // size.
    val heightPx = dpToPx(context, size.iconHeight(pointer))

    val bitmap =
        Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // `checkNotNull` throws `IllegalStateException` if the pointer's drawable resource cannot be
    // loaded.
    val drawable = checkNotNull(ContextCompat.getDrawable(context, pointer.drawable))
    // The pointer drawable is stretched to cover the whole bitmap before the circle is drawn over
    // it.
    drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    drawable.setTint(pinColor.toArgb())
    drawable.draw(canvas)

    val circleSize = dpToPx(context, locationPinType.innerCircleSize(size))

    // Integer inset from the left edge. For example, width 48px and circle 40px give 4px.
    val leftPinCircle = (bitmap.width - circleSize) / 2

    val paint = Paint()



    // Insert Circle
    val shiftPinCircle = leftPinCircle + circleSize / 2f

    paint.color = bgColor.toArgb()
    // The x center is reused as the y center, so the circle's top inset equals its side inset.
    // With the example above, the center is (24, 24), the radius is 20 and the circle's top is at
    // y=4.
    canvas.drawCircle(shiftPinCircle, shiftPinCircle, circleSize / 2f, paint)

    // The content is drawn after the fill so it shows on top of it, and before the border so the
    // ring overlaps its edges.
    locationPinType.draw(context, canvas, size)


    // Circle + Border
    val innerBorderSize = dpToPx(context, 2.dp).toFloat()
    val borderPaint = Paint()
    borderPaint.color = innerShadowColor.toArgb()
    borderPaint.strokeWidth = innerBorderSize
    borderPaint.style = Paint.Style.STROKE
    borderPaint.isAntiAlias = true
    borderPaint.isDither = true
    // A stroke is centered on its path, so the radius is reduced by half the stroke width to keep
    // the ring inside the filled circle. For example, radius 20 and stroke 4 give 18, and the
    // stroke covers 16 to 20.
    canvas.drawCircle(
        shiftPinCircle,
        shiftPinCircle,
        circleSize / 2f - innerBorderSize / 2f,
        borderPaint
    )

    return bitmap
}

/**
 * Centers `text` in a `width` by `width` square. All the halving uses integer division before the
 * conversion to Float.
 */
fun drawText(canvas: Canvas, paint: Paint, text: String, width: Int) {
    // Get the bounds of the text using a Rect object
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)

    // For example, width 40 and text bounds 20×10 give x=10.
    val x: Float = (width / 2 - bounds.width() / 2).toFloat()
    // The baseline sits half the text height below the center. With the same numbers, y=25.
    val y: Float = (width / 2 + bounds.height() / 2).toFloat()

    // Draw the centered text using the canvas and Paint object
    canvas.drawText(text, x, y, paint)
}

/**
 * Multiplies by the display density and truncates toward zero. For example, 2dp at density 2.625
 * gives 5.25, which becomes 5.
 */
fun dpToPx(context: Context, dp: Dp): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.value, context.resources.displayMetrics
    ).toInt()
}

@Composable
fun LocationPinUDSPreview() {
    AllThemesColumnUDS {
        Row {
            // One column per size, each given an equal share of the width through weight 1.
            LocationPinSize.values().forEach { size ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxHeight()
                        .wrapContentSize(Alignment.BottomCenter)
                        .padding(8.dp)
                ) {
                    // Within each column, one icon pin is drawn per pointer, bottom-aligned with
                    // 8dp spacing.
                    LocationPinPointer.values().forEach { pointer ->
                        InternalLocationPinUDS(
                            icon = R.drawable.ic_music_note,
                            contentDescription = "",
                            size = size,
                            pointer = pointer
                        )
                    }
                }
            }
        }
    }
}
