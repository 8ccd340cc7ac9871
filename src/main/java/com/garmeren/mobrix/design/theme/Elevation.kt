/*
 * Supplies elevation values to composition through a static composition local and draws custom
 * shadows behind content with `drawBehind`. `ProvideUnifiedDesignSystemElevation` binds a given
 * `UnifiedDesignSystemElevation` for its content; anywhere outside it, readers get a
 * default-constructed instance. The previews pair each theme elevation level with its matching
 * shadow modifier, row by row for levels 1 to 3. Each level modifier fixes a blur radius and a
 * downward offset and forwards to `drawColoredShadow`, which paints a filled rounded rect whose
 * framework paint carries a shadow layer.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Being static, a change to the provided value recomposes the whole subtree under the provider
 * instead of only the readers.
 */
internal val LocalUnifiedDesignSystemElevation = staticCompositionLocalOf { UnifiedDesignSystemElevation() }

@Composable
internal fun ProvideUnifiedDesignSystemElevation(
    elevation: UnifiedDesignSystemElevation,
    content: @Composable () -> Unit,
) {
    // `content` runs inside the provider, so every read of `LocalUnifiedDesignSystemElevation`
    // within it sees `elevation`.
    CompositionLocalProvider(LocalUnifiedDesignSystemElevation provides elevation, content = content)
}

@Preview(showBackground = true)
@Composable
internal fun ElevationPreview1() {
    // Renders the same preview as `ElevationPreview`, but inside `UnifiedDesignSystemTheme`.
    UnifiedDesignSystemTheme {
        ElevationPreview()
    }
}

@Preview(showBackground = true)
@Composable
internal fun ElevationPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The first header takes half the row width through `fillMaxWidth(0.5f)`, and the
            // second fills what remains, matching the two card columns below.
            Text(
                text = "elevation",
                modifier = Modifier
                    .fillMaxWidth(0.5f),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
            Text(
                text = "shadow",
                modifier = Modifier
                    .fillMaxWidth(),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The left card gets its shadow from `Surface`'s own elevation, and the right card
            // from the custom shadow modifier, so the two can be compared side by side.
            PreviewCardShape(
                elevation = UnifiedDesignSystemTheme.elevations.elevation1,
                number = 1
            )
            // This 8.dp is set apart from the card's `shapes.radius2`, so the shadow's corner
            // rounding follows this value only.
            val modifier = Modifier
                .drawElevation1ShadowUDS(borderRadius = 8.dp)
            PreviewCardShape(
                modifier = modifier,
                number = 1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PreviewCardShape(
                elevation = UnifiedDesignSystemTheme.elevations.elevation2,
                number = 2
            )
            PreviewCardShape(
                modifier = Modifier.drawElevation2ShadowUDS(borderRadius = 8.dp),
                number = 2
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PreviewCardShape(
                elevation = UnifiedDesignSystemTheme.elevations.elevation3,
                number = 3
            )
            val modifier = Modifier
                .drawElevation3Shadow(borderRadius = 8.dp)
            PreviewCardShape(
                modifier = modifier,
                number = 3
            )
        }
    }
}

/**
 * This is the outer square of each card; padding is applied inside it.
 */
private val CARD_SIZE = 150.dp

@Composable
private fun PreviewCardShape(elevation: Dp, number: Int) {
    // Because `padding` comes after `size`, the Surface is drawn inset within the 150.dp box.
    val modifier = Modifier
        .size(CARD_SIZE)
        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
    Surface(
        modifier = modifier,
        shape = UnifiedDesignSystemTheme.shapes.radius2,
        color = UnifiedDesignSystemTheme.colors.surfaceForeground,
        elevation = elevation,
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Elevation $number",
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }
    }
}

@Composable
private fun PreviewCardShape(
    modifier: Modifier,
    number: Int
) {
    // The caller's modifier is appended after `size` and `padding`, so the `drawBehind` shadow
    // spans the padded area and sits beneath the Surface's fill. No `elevation` is passed, so
    // Material's default of zero leaves the drawn shadow as the only one.
    Surface(
        modifier = Modifier
            .size(CARD_SIZE)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .then(modifier),
        shape = UnifiedDesignSystemTheme.shapes.radius2,
        color = UnifiedDesignSystemTheme.colors.surfaceForeground,
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Elevation $number",
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }
    }
}

/**
 * This is level 1: a 0.25.dp blur shifted 0.25.dp down.
 */
@Composable
private fun Modifier.drawElevation1ShadowUDS(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    borderRadius: Dp = 0.dp
) = this
    .drawColoredShadow(
        backgroundColor = backgroundColor,
        shadowRadius = 0.25.dp,
        offsetY = 0.25.dp,
        borderRadius = borderRadius
    )

/**
 * This is the only public level modifier; it uses a 2.dp blur and a 2.dp downward offset.
 */
@Composable
fun Modifier.drawElevation2ShadowUDS(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    borderRadius: Dp = 0.dp
) = this
    .drawColoredShadow(
        backgroundColor = backgroundColor,
        shadowRadius = 2.dp,
        offsetY = 2.dp,
        borderRadius = borderRadius
    )

/**
 * This is level 3: a 3.dp blur and a 3.dp downward offset.
 */
@Composable
private fun Modifier.drawElevation3Shadow(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    borderRadius: Dp = 0.dp
) = this
    .drawColoredShadow(
        backgroundColor = backgroundColor,
        shadowRadius = 3.dp,
        offsetY = 3.dp,
        borderRadius = borderRadius
    )

/**
 * The draw lambda is remembered against all six inputs, so it is rebuilt only when one of them
 * changes. The `toPx` calls run at draw time inside `DrawScope` and use its density. For example,
 * at density 2, `shadowRadius` 2.dp becomes a 4px blur offset 4px down.
 */
@Composable
private fun Modifier.drawColoredShadow(
    shadowRadius: Dp,
    offsetY: Dp,
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    shadowColor: Color = UnifiedDesignSystemTheme.colors.elevationShadowColor,
    borderRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = this.drawBehind(
    remember<DrawScope.() -> Unit>(backgroundColor, shadowRadius, offsetX, offsetY, shadowColor, borderRadius) {
        {
            // The rounded rect is drawn with a framework paint that carries the shadow layer
            val paint = Paint()
            // The shadow layer shadows the shape being drawn, so the rect must be filled, here
            // with `backgroundColor`.
            paint.asFrameworkPaint().color = backgroundColor.toArgb()

            paint.asFrameworkPaint().apply {
                // The arguments are blur radius, x offset, y offset and color; with the default
                // `offsetX` of 0, the shadow shifts only vertically.
                setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor.toArgb()
                )
            }

            // The rect covers the element's full measured size, from (0,0) to (width,height), with
            // both corner radii equal to `borderRadius`.
            drawContext.canvas.apply {
                drawRoundRect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height,
                    radiusX = borderRadius.toPx(),
                    radiusY = borderRadius.toPx(),
                    paint = paint
                )
            }
        }
    }
)
