/*
 * Draws animated placeholder bars over content while a skeleton state is visible, using the
 * accompanist placeholder modifier with theme-dependent colors and a repeating shimmer highlight.
 * Shimmer and textSkeleton differ only in where their shape and color come from: textSkeleton
 * builds a per-line text shape, while the public shape builders below give a single inset rounded
 * rectangle or oval for use as the shimmer shape. Each shape is a GenericShape whose path builder
 * is remembered against its inputs and run with the bounds at draw time.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlin.math.floor

/**
 * Falls back to the theme's dark or light placeholder color when no color is passed; composed lets
 * it read the theme at each use site, and the highlight sweeps every 1000 ms and repeats forever.
 */
@Suppress("MagicNumber")
fun Modifier.shimmer(
    visible: Boolean,
    shape: Shape = ShimmerDefaults.shape,
    highlight: PlaceholderHighlight = PlaceholderHighlight.shimmer(
        highlightColor = ShimmerDefaults.highlightColor,
        animationSpec = infiniteRepeatable(tween(1000)),
    ),
    color: Color? = null,
): Modifier = composed {
    val shimmerColor = color ?: ShimmerDefaults.getColor(UnifiedDesignSystemTheme.colors.isDark)
    this.placeholder(
        visible = visible,
        color = shimmerColor,
        shape = shape,
        highlight = highlight,
    )
}

/** Show a shimmer animation for skeleton text. Vertical padding is added around every line. */
@Composable
fun Modifier.textSkeleton(
    style: TextStyle,
    visible: Boolean = LocalSkeleton.current.visible,
) = composed {
    // The bars are fitted to the style's line height, not to the laid-out text.
    val shape = textShape(style)
    // Unlike shimmer, the color cannot be overridden here and always follows the theme's dark
    // flag.
    val shimmerColor = ShimmerDefaults.getColor(UnifiedDesignSystemTheme.colors.isDark)
    val highlightColor = PlaceholderHighlight.shimmer(
        highlightColor = ShimmerDefaults.highlightColor,
        animationSpec = infiniteRepeatable(tween(1000)),
    )
    // When visible is false the content shows normally and no placeholder is drawn.
    this.placeholder(
        visible = visible,
        color = shimmerColor,
        shape = shape,
        highlight = highlightColor,
    )
}

/** Shape with one rounded bar for every full text line that fits into the bounds. */
@Composable
private fun textShape(
    style: TextStyle = LocalTextStyle.current,
    size: CornerSize = ShimmerDefaults.cornerSize,
): Shape {
    val density = LocalDensity.current
    // The style's line height is converted with the current density, so the bar count depends on
    // it.
    val lineHeightPx = with(density) { style.lineHeight.toPx() }
    // Example: a 20px line height gives 2px of padding on every side of each bar.
    val padding = lineHeightPx * 0.1f
    val horizontalPadding = padding
    // The builder is remembered against these keys, so it is rebuilt only when line height,
    // padding, corner size or density change.
    return GenericShape(
        remember<Path.(Size, LayoutDirection) -> Unit>(lineHeightPx, padding, horizontalPadding, size, density) {
            { totalSize, _ ->
                val intLines = floor(totalSize.height.toDouble() / lineHeightPx).toInt()
                // Example: 65px of height with a 20px line gives intLines 3 and rows of about
                // 21.67px, so the bars stretch to fill the leftover 5px; when the height is under
                // one line, intLines is 0 and no bar is drawn.
                val actualLineHeight = totalSize.height / intLines
                // One template bar is built at the top row, inset by padding, and its corner
                // radius is resolved against the inset bar's size, not the whole bounds.
                val rect = RoundRect(
                    rect = Rect(
                        Offset(horizontalPadding, padding),
                        totalSize.copy(
                            width = totalSize.width - horizontalPadding * 2,
                            height = actualLineHeight - padding * 2,
                        ),
                    ),
                    cornerRadius = CornerRadius(
                        size.toPx(
                            totalSize.copy(
                                width = totalSize.width - horizontalPadding * 2,
                                height = actualLineHeight - padding * 2,
                            ),
                            density,
                        ),
                    ),
                )
                // Example: with 2px padding and 21.67px rows, bars start at y 2, 23.67 and 45.33.
                for (line in (0 until intLines)) {
                    // Bars are stepped by actualLineHeight, so each one stays inside its row.
                    addRoundRect(rect.translate(Offset(0f, actualLineHeight * line)))
                }
            }
        },
    )
}

/**
 * Applies the same padding to all four sides with the default corner size; named arguments keep
 * the top, start, bottom, end order from mattering.
 */
@Composable
fun skeletonShapeWithPaddings(padding: Dp): Shape =
    skeletonShapeWithPaddings(
        paddingTop = padding,
        paddingBottom = padding,
        paddingStart = padding,
        paddingEnd = padding,
    )

@Composable
@Suppress("LongParameterList")
fun skeletonShapeWithPaddings(
    paddingTop: Dp,
    paddingStart: Dp,
    paddingBottom: Dp,
    paddingEnd: Dp,
    size: CornerSize = ShimmerDefaults.cornerSize,
): Shape =
    with(LocalDensity.current) {
        // Padding is converted to pixels inside the builder using the captured density, and the
        // corner radius is taken from the full bounds rather than the inset rectangle.
        GenericShape(
            remember<Path.(Size, LayoutDirection) -> Unit>(this, paddingStart, paddingTop, paddingEnd, paddingBottom, size) {
                { totalSize, _ ->
                    addRoundRect(
                        RoundRect(
                            rect = Rect(
                                Offset(paddingStart.toPx(), paddingTop.toPx()),
                                totalSize.copy(
                                    width = totalSize.width - paddingStart.toPx() - paddingEnd.toPx(),
                                    height = totalSize.height - paddingTop.toPx() - paddingBottom.toPx(),
                                ),
                            ),
                            cornerRadius = CornerRadius(size.toPx(totalSize, this@with)),
                        ),
                    )
                }
            },
        )
    }

/**
 * Insets an oval by padding on each side, so bounds that are not square give an ellipse.
 */
@Composable
fun skeletonCircleShapeWithPaddings(padding: Dp): Shape {
    val paddingPx = with(LocalDensity.current) { padding.toPx() }
    return GenericShape(
        remember<Path.(Size, LayoutDirection) -> Unit>(paddingPx) {
            { totalSize, _ ->
                addOval(
                    oval = Rect(
                        Offset(paddingPx, paddingPx),
                        totalSize.copy(
                            width = totalSize.width - paddingPx * 2,
                            height = totalSize.height - paddingPx * 2,
                        ),
                    ),
                )
            }
        },
    )
}

/**
 * Preview of a Text with textSkeleton under the theme; whether bars show depends on
 * LocalSkeleton's visible value.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun SkeletonWithPaddingPreview() {
    UnifiedDesignSystemTheme {
        Text(
            text = LoremIpsum(20).values.joinToString(separator = "\n", limit = 3),
            modifier = Modifier.textSkeleton(TextStyle.Default),
        )
    }
}

/**
 * Preview rendering the same Text and textSkeleton setup inside the theme.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
private fun SkeletonTextPreview() {
    UnifiedDesignSystemTheme {
        Text(
            text = LoremIpsum(20).values.joinToString(separator = "\n", limit = 3),
            modifier = Modifier.textSkeleton(TextStyle.Default),
        )
    }
}
