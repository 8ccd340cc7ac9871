package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.ExtraSmallBadgeUDS
import com.garmeren.mobrix.design.badge.SmallBadgeUDS
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ContentDecoration
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * A full-turn sweep in degrees, used to close the badge cutout circle.
 */
private const val END_ANGLE = 360f

/**
 * Represents a composable component rendering a squircle with an icon.
 *
 * @param icon the resource ID of the icon to be displayed within the Squircle. You should use the Unified Design System vector icons.
 * @param modifier optional [Modifier] for the overall Squircle component.
 * @param enabled flag indicating whether the Squircle is in an enabled state or not.
 * @param palette the [SquirclePalette] defining the color palette of the Squircle.
 * @param size the [SquircleSize] for the icon within the Squircle.
 * @param style the [SquircleStyle] defining the visual style of the Squircle.
 * @param shape the [SquircleShapeType] defining the shape of the Squircle.
 * @param iconDescription optional content description for accessibility purposes.
 * @param hasBadge flag indicating whether a badge should be displayed on the Squircle.
 * The badge style is [BadgeStyle.Danger]. If you need a different one, build the Squircle yourself.
 * @param isBottomBadge flag indicating whether the badge is shown in the bottom right corner instead of the top right
 * corner. This only has an effect if `hasBadge == true`.
 * @param testTags object containing test tags for UI testing.
 * @param skeleton flag indicating whether the Squircle is in skeleton loading state.
 * @param onClick optional click handler for the Squircle.
 *
 * @see SquirclePalette
 * @see SquircleSize
 * @see SquircleStyle
 * @see SquircleUDSTestTag
 * @see SmallBadgeUDS
 * @see BadgeStyle
 * @see LocalSkeleton
 */
@Suppress("MagicNumber")
@Composable
fun SquircleUDS(
    icon: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    palette: SquirclePalette = SquirclePalette.Solid,
    size: SquircleSize = SquircleSize.Small,
    style: SquircleStyle = SquircleUDSDefaults.defaultStyle(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    onClick: (() -> Unit)? = null,
) = SquircleBaseUDS(
    modifier, enabled, palette, size, style, shape, hasBadge, isBottomBadge, testTags, skeleton, onClick,
) {
    // The icon is sized from the style for the given SquircleSize. The padding comes on top of
    // that inside the squircle.
    Icon(
        painter = painterResource(icon),
        contentDescription = iconDescription,
        modifier = Modifier
            .size(style.size(size).value)
            .testTag(testTags.icon),
    )
}

/**
 * Represents a composable Squircle component displaying a [Painter].
 *
 * @param painter the [Painter] to be displayed within the Squircle.
 * @param modifier optional [Modifier] for the overall Squircle component.
 * @param enabled flag indicating whether the Squircle is in an enabled state or not.
 * @param palette the [SquirclePalette] defining the color palette of the Squircle.
 * @param size the [SquircleSize] for the icon within the Squircle.
 * @param style the [SquircleStyle] defining the visual style of the Squircle.
 * @param shape the [SquircleShapeType] defining the shape of the Squircle.
 * @param iconDescription optional content description for accessibility purposes.
 * @param hasBadge flag indicating whether a badge should be displayed on the Squircle.
 * The badge style is [BadgeStyle.Danger]. If you need a different one, build the Squircle yourself.
 * @param isBottomBadge flag indicating whether the badge is shown in the bottom right corner instead of the top right
 * corner. This only has an effect if `hasBadge == true`.
 * @param testTags object containing test tags for UI testing.
 * @param skeleton flag indicating whether the Squircle is in skeleton loading state.
 * @param onClick optional click handler for the Squircle.
 *
 * @see SquirclePalette
 * @see SquircleSize
 * @see SquircleStyle
 * @see SquircleUDSTestTag
 * @see SmallBadgeUDS
 * @see BadgeStyle
 * @see LocalSkeleton
 */
@Suppress("MagicNumber")
@Composable
fun SquircleUDS(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    palette: SquirclePalette = SquirclePalette.Solid,
    size: SquircleSize = SquircleSize.Small,
    style: SquircleStyle = SquircleUDSDefaults.defaultStyle(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    iconDescription: String? = null,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    onClick: (() -> Unit)? = null,
) = SquircleBaseUDS(
    modifier, enabled, palette, size, style, shape, hasBadge, isBottomBadge, testTags, skeleton, onClick,
) {
    // ContentScale.Crop fills the icon-sized box, so non-square images lose their edges rather
    // than showing bars.
    Image(
        painter = painter,
        contentDescription = iconDescription,
        modifier = Modifier
            .size(style.size(size).value)
            .testTag(testTags.icon),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Represents a composable Squircle component using a character to be within the Squircle.
 *
 * @param char the character to be displayed within the Squircle.
 * @param modifier optional [Modifier] for the overall Squircle component.
 * @param enabled flag indicating whether the Squircle is in an enabled state or not.
 * @param palette the [SquirclePalette] defining the color palette of the Squircle.
 * @param size the [SquircleSize] for the character within the Squircle.
 * @param style the [SquircleStyle] defining the visual style of the Squircle.
 * @param shape the [SquircleShapeType] defining the shape of the Squircle.
 * @param hasBadge flag indicating whether a badge should be displayed on the Squircle.
 * The badge style is [BadgeStyle.Danger]. If you need a different one, build the Squircle yourself.
 * @param isBottomBadge flag indicating whether the badge is shown in the bottom right corner instead of the top right
 * corner. This only has an effect if `hasBadge == true`.
 * @param testTags object containing test tags for UI testing.
 * @param skeleton flag indicating whether the Squircle is in skeleton loading state.
 * @param onClick optional click handler for the Squircle.
 *
 * @see SquirclePalette
 * @see SquircleSize
 * @see SquircleStyle
 * @see SquircleUDSTestTag
 * @see SmallBadgeUDS
 * @see BadgeStyle
 * @see LocalSkeleton
 */
@Suppress("MagicNumber")
@Composable
fun SquircleUDS(
    char: Char,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    palette: SquirclePalette = SquirclePalette.Solid,
    size: SquircleSize = SquircleSize.Small,
    style: SquircleStyle = SquircleUDSDefaults.defaultStyle(),
    shape: SquircleShapeType = SquircleUDSDefaults.defaultShape(),
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean = LocalSkeleton.current.visible,
    onClick: (() -> Unit)? = null,
) {
    // The Dp value is converted to whole pixels once per composition and the fraction is dropped.
    // The result fixes the square that squareAndCenter lays the character out in.
    val sizePx = with(LocalDensity.current) { style.size(size).value.toPx().toInt() }

    SquircleBaseUDS(
        modifier, enabled, palette, size, style, shape, hasBadge, isBottomBadge, testTags, skeleton, onClick,
    ) {
        // Text gets its style and color from the surrounding ContentDecoration, not from this
        // call.
        Text(
            text = char.toString(),
            modifier = Modifier
                .squareAndCenter(sizePx)
                .testTag(testTags.char),
        )
    }
}

@Composable
private fun SquircleBaseUDS(
    modifier: Modifier,
    enabled: Boolean,
    palette: SquirclePalette,
    size: SquircleSize,
    style: SquircleStyle,
    type: SquircleShapeType,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    testTags: SquircleUDSTestTag = SquircleUDSTestTag(),
    skeleton: Boolean,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    // The shape depends on both style and size, so it is the same Shape used for the border, the
    // clip and the shimmer.
    val shape = type.shape(style, size)
    // The background is dimmed by applyEnabled further down. The content color is not dimmed in
    // this function.
    val backgroundColor = style.backgroundColor(palette).value

    // some padding to ensure that the badge looks a little nicer
    val badgeBorderSize = 2.dp
    // The same offset moves the badge right and away from the top or bottom edge. It should stay
    // consistent with the position the cutout uses.
    val badgeOffset = size.badgeOffset

    // clip the shape for cutting out the badge
    val clipModifier =
        if (hasBadge && !skeleton) {
            // The cutout is applied only when a badge is actually drawn. In skeleton state the
            // badge is hidden, so no hole is cut.
            badgeClipModifier(size, isBottomBadge, badgeBorderSize)
        } else {
            Modifier
        }

    // Only the squircle and the badge live in this Box. The badge is positioned with its own align
    // and offset, so the squircle stays anchored at the top start.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // apply color
        ContentDecoration(
            typography = style.textStyle(size).value,
            contentColor = style.contentColor(palette).value,
        ) {
            // Order matters here. The badge cutout runs outermost, so it removes the border, the
            // background and the content alike. The border is drawn outside the shape clip so it
            // is not cut by it. The shimmer and the background sit inside the clip so they follow
            // the shape, and padding only insets the content.
            Box(
                modifier = Modifier
                    .then(clipModifier)
                    .ifThen(!skeleton) { SquircleBorderModifier(style, shape)() }
                    .clip(shape = shape)
                    .shimmer(skeleton)
                    .background(color = backgroundColor.applyEnabled(enabled))
                    .padding(all = style.padding(size).value)
                    .ifNotNull(
                        onClick,
                        remember(skeleton, enabled) {
                            { click: () -> Unit -> Modifier.clickable(enabled = enabled && !skeleton, onClick = click) }
                        },
                    )
                    .testTag(testTags.button),
                contentAlignment = Alignment.Center,
            ) {
                // Content is centered inside the padded area of the inner Box.
                content()
            }
        }

        // show badge if necessary
        if (hasBadge && !skeleton) {
            val align = if (isBottomBadge) Alignment.BottomEnd else Alignment.TopEnd
            // A negative y lifts a top badge upward, and a positive y pushes a bottom badge
            // downward. The x offset always moves the badge to the right.
            val y = if (isBottomBadge) badgeOffset else -badgeOffset

            // the small squircle gets the smaller badge
            if (size == SquircleSize.Small) {
                ExtraSmallBadgeUDS(
                    modifier = Modifier
                        .align(align)
                        .offset(x = badgeOffset, y = y),
                    style = BadgeStyle.Danger,
                )
            } else {
                SmallBadgeUDS(
                    modifier = Modifier
                        .align(align)
                        .offset(x = badgeOffset, y = y),
                    style = BadgeStyle.Danger,
                )
            }
        }
    }
}

@Composable
private fun badgeClipModifier(size: SquircleSize, isBottomBadge: Boolean, badgeBorderSize: Dp): Modifier {
    val badgeSize = size.badgeSize

    return Modifier.drawWithContent(
        remember<ContentDrawScope.() -> Unit>(size, isBottomBadge, badgeBorderSize, badgeSize) {
            badge@{
                // this.size is the draw area in pixels, while size.positionOffset comes from the
                // SquircleSize parameter. The width is used for both axes, so the bottom position
                // matches the corner only when the drawn area is square.
                val (x, y) = calculateBadgePosition(this.size.width, size.positionOffset.toPx(), isBottomBadge)

                val path = getPath(
                    x = x,
                    badgeSize.toPx(),
                    badgeBorderSize.toPx(),
                    y = y,
                )

                // ClipOp.Difference keeps everything except the circle, so the squircle's border,
                // background and content are drawn with a round hole where the badge sits. Drawing
                // the path in Color.Transparent leaves no visible mark, so the hole shows whatever
                // lies behind the component.
                clipPath(path, clipOp = ClipOp.Difference) {
                    drawPath(path, Color.Transparent, style = Fill)
                    this@badge.drawContent()
                }
            }
        },
    )
}

private fun getPath(
    x: Float,
    badgeSizeToPx: Float,
    badgeBorderSizeToPx: Float,
    y: Float,
) = Path().apply {
    // The hole is wider than the badge by the border on every side. With a 16px badge and a 4px
    // border, the radius is 12px and the cut circle is 24px across, centered on (x, y).
    val radius = badgeSizeToPx / 2 + badgeBorderSizeToPx

    // we basically just need to create a rect where the badge should be and make it a bit bigger with the offset
    val rect =
        Rect(
            Offset(x - radius, y - radius),
            Offset(
                x + (badgeSizeToPx / 2) + badgeBorderSizeToPx,
                y + (badgeSizeToPx / 2) + badgeBorderSizeToPx,
            ),
        )
    // Sweeping from 0 through END_ANGLE closes a full oval, which is a circle because the rect is
    // square.
    addArc(rect, 0f, END_ANGLE)
}

/**
 * Lays the content out in an exact square of [targetSize] pixels and centers the content within that square,
 * rather than just cropping it.
 */
private fun Modifier.squareAndCenter(
    targetSize: Int,
): Modifier =
    this then object : LayoutModifier {
        override fun MeasureScope.measure(
            measurable: Measurable,
            constraints: Constraints,
        ): MeasureResult {
            // The child is measured with the incoming constraints, not with targetSize, so the
            // text keeps its natural size and only its placement changes.
            val placeable = measurable.measure(constraints)

            // The reported size is always targetSize by targetSize, whatever the content measured.
            // Content larger than the square gets a negative offset, so it overflows evenly on
            // both sides instead of being cropped from one corner. The integer division drops an
            // odd leftover pixel.
            return layout(targetSize, targetSize) {
                placeable.place(
                    x = (targetSize - placeable.width) / 2,
                    y = (targetSize - placeable.height) / 2,
                )
            }
        }
    }

/**
 * - if the badge is in the bottom end, then its position is `x=size-offset, y=size-offset`.
 * - if the badge is in the top end, then its position is `x=size-offset, y=offset`.
 *
 * @param sizeAvatar the diameter of the circle
 * @param offset the offset of the badge from the edge
 *
 * @return pair with the first being the x coordinate and the second being the y coordinate
 */
private fun calculateBadgePosition(sizeAvatar: Float, offset: Float, isBottomBadge: Boolean): Pair<Float, Float> {
    // The x value is always measured from the right edge, and y is measured from the top or bottom
    // edge. With sizeAvatar = 100 and offset = 10, a top badge sits at (90, 10) and a bottom badge
    // at (90, 90).
    val positionStartValue = (sizeAvatar - offset)
    val positionY = if (isBottomBadge) positionStartValue else offset

    return (positionStartValue to positionY)
}

/**
 * Covers every constructor variant in all themes, with and without badges.
 */
@PreviewUnifiedDesignSystem("SquircleUDS")
@Composable
fun SquirclePreview() = AllThemesColumnUDS {
    // Avatar with initials
    SquircleUDS(
        char = 'S',
        palette = SquirclePalette.Subtle,
        size = SquircleSize.Large,
    )

    // Avatar with icon
    SquircleUDS(
        icon = R.drawable.ui_ic_trash,
        palette = SquirclePalette.Solid,
        style = SquircleUDSDefaults.outlinedStyle(),
        size = SquircleSize.Large,
    )

    // Avatar with image
    SquircleUDS(
        painter = painterResource(R.drawable.ui_ic_raiffeisen_contained),
        shape = SquircleShapeType.Circle,
        palette = SquirclePalette.Subtle,
        style = SquircleUDSDefaults.successStyle(),
        size = SquircleSize.Large,
        hasBadge = true,
        isBottomBadge = true,
    )

    // Avatar with badge
    SquircleUDS(
        char = '9',
        palette = SquirclePalette.Solid,
        hasBadge = true,
    )
}

@PreviewUnifiedDesignSystem("Icon example")
@Composable
private fun SquircleUDSIconExample() =
    SquircleUDS(
        icon = R.drawable.ui_ic_trash,
        palette = SquirclePalette.Solid,
        style = SquircleUDSDefaults.outlinedStyle(),
        size = SquircleSize.Large,
        shape = SquircleShapeType.Rounded,
        hasBadge = true,
        onClick = {},
    )

@PreviewUnifiedDesignSystem("Image example")
@Composable
private fun SquircleUDSImageExample() =
    SquircleUDS(
        painter = painterResource(R.drawable.ui_ic_raiffeisen_contained),
        shape = SquircleShapeType.Circle,
        palette = SquirclePalette.Subtle,
        style = SquircleUDSDefaults.successStyle(),
        size = SquircleSize.Large,
        hasBadge = true,
        isBottomBadge = true,
        onClick = {},
    )

@PreviewUnifiedDesignSystem("Char example")
@Composable
private fun SquircleUDSCharExample() =
    SquircleUDS(
        char = '9',
        palette = SquirclePalette.Solid,
        size = SquircleSize.Small,
        style = SquircleUDSDefaults.defaultStyle(),
        shape = SquircleShapeType.Rounded,
        hasBadge = true,
    )

@PreviewUnifiedDesignSystem("Char example test from hell")
@Composable
fun SquircleSizeTest() = UnifiedDesignSystemTheme(true) {
    // The magenta background shows through the badge cutout, which makes the hole's size and
    // position visible at each SquircleSize.
    Box(modifier = Modifier.background(color = Color.Magenta)) {
        SquircleUDS(
            modifier = Modifier,
            char = '下',
            size = SquircleSize.Small,
            shape = SquircleShapeType.Circle,
            hasBadge = true,
            isBottomBadge = true,
        )

        SquircleUDS(
            modifier = Modifier,
            char = '下',
            size = SquircleSize.Small,
            shape = SquircleShapeType.Circle,
            hasBadge = true,
            isBottomBadge = true,
        )

        SquircleUDS(
            modifier = Modifier,
            char = '下',
            size = SquircleSize.Small,
            shape = SquircleShapeType.Circle,
            hasBadge = true,
            isBottomBadge = true,
        )

        SquircleUDS(
            modifier = Modifier,
            char = '下',
            size = SquircleSize.Large,
            shape = SquircleShapeType.Circle,
            hasBadge = true,
            isBottomBadge = true,
        )

        SquircleUDS(
            modifier = Modifier,
            char = '下',
            size = SquircleSize.Large,
            shape = SquircleShapeType.Circle,
            hasBadge = true,
            isBottomBadge = true,
        )
    }
}
