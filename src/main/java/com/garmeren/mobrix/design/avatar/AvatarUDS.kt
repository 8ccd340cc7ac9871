/*
 * Draws a circular avatar that shows an image, a placeholder icon or initials text, with colors
 * taken from the style and dimensions from the size. When a badge is requested on an XSmall or
 * Small avatar, the avatar draws its own background and content inside a clip that leaves a
 * circular hole near its right edge; otherwise it paints a plain circle background.
 * AvatarWithTextUDS wraps a Small avatar in SmallBadgeBoxUDS and passes the same badge flag to
 * both, then adds a centred caption. calculateBadgePosition supplies the hole's top-left corner in
 * pixels, and the previews render sample instances.
 */
package com.garmeren.mobrix.design.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badgebox.SmallBadgeBoxUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * Sweep angle for the badge cutout shape in degrees (full circle).
 */
private const val END_ANGLE = 360.0f

@Composable
fun AvatarUDS(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @DrawableRes placeHolderIcon: Int = R.drawable.ui_ic_man_outlined,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    size: AvatarSize = AvatarSize.Small,
    hasBadge: Boolean = false,
    isBottomBadge: Boolean = false,
    testTags: AvatarUDSTestTag = AvatarUDSTestTag(),
    painter: Painter? = null,
    placeHolderText: String? = null,
    skeleton: Boolean = LocalSkeleton.current.visible
) {
    val borderColor = style.borderColor()
    val backgroundColor = style.backgroundColor()

    // Only XSmall and Small avatars with hasBadge get the cutout; any other size with hasBadge set
    // takes the plain background branch below.
    val isSmallBadge = hasBadge && (size == AvatarSize.XSmall || size == AvatarSize.Small)

    // Modifiers apply in this order: shimmer, the fixed size from size.size(), a 1.dp circular
    // border only when the style's border color is not transparent, then either the cutout drawing
    // or a circle background, and last the container test tag.
    val avatarModifier = modifier
        .shimmer(skeleton, CircleShape)
        .size(size.size())
        .ifThen(borderColor != Color.Transparent) {
            Modifier.border(BorderStroke(1.dp, borderColor), CircleShape)
        }
        .let { baseModifier ->
            if (isSmallBadge) {
                // Badge diameter is padding_1_0 for XSmall and padding_1_5 for Small; it sets both
                // the hole position and the hole size.
                val badgeSize = if (size == AvatarSize.XSmall) {
                    UnifiedDesignSystemTheme.spaces.padding_1_0
                } else {
                    UnifiedDesignSystemTheme.spaces.padding_1_5
                }
                baseModifier.drawWithContent {
                    // The drawn width and the badge size are truncated to whole pixels before the
                    // position is computed, so fractional pixels are dropped.
                    val (badgeX, badgeY) = calculateBadgePosition(
                        this.size.width.toInt(),
                        badgeSize.toPx().toInt(),
                        isBottomBadge
                    )
                    // Cut a circle around the badge position out of the avatar
                    val shape = Path()
                    // The arc's bounds enlarge the badge square by 2.dp on the left, right and
                    // bottom but only 1.dp above it. Sweeping from 0 through END_ANGLE adds the
                    // full oval, not a partial arc.
                    shape.addArc(
                        Rect(
                            Offset(badgeX - 2.dp.toPx(), badgeY - 1.dp.toPx()),
                            Offset(
                                badgeX + badgeSize.toPx() + 2.dp.toPx(), badgeY + badgeSize.toPx() + 2.dp.toPx()
                            )
                        ), 0f, END_ANGLE
                    )

                    // The canvas is saved before clipping and restored after drawing, so the
                    // Difference clip applies only to this avatar's drawing; the draw size is
                    // captured and written back as well.
                    val drawContext = this.drawContext
                    val previousSize = drawContext.size
                    drawContext.canvas.save()
                    // Difference keeps everything outside the path, so nothing is drawn inside the
                    // hole, not even the background or the child content.
                    drawContext.transform.clipPath(
                        shape,
                        clipOp = ClipOp.Difference
                    )

                    // This oval fill replaces the circle background of the non-badge branch. It is
                    // transparent when a painter is present, so only the image shows behind the
                    // hole.
                    val avatarShape = Path()
                    avatarShape.addOval(Rect(Offset.Zero, this.size))
                    drawPath(
                        avatarShape,
                        color = if (painter != null) Color.Transparent else backgroundColor,
                        style = Fill
                    )

                    // The image, icon or text is drawn under the same clip, so the hole also cuts
                    // through the content.
                    drawContent()
                    drawContext.canvas.restore()
                    drawContext.size = previousSize
                }
            } else {
                baseModifier.background(
                    if (painter != null) Color.Transparent else backgroundColor,
                    CircleShape
                )
            }
        }.semantics {
            this.testTag = testTags.avatarContainer
        }

    Box(
        modifier = avatarModifier,
        contentAlignment = Alignment.Center
    ) {
        // Branches are checked in order: a painter wins even when placeHolderText is set, and the
        // placeholder icon is used only when both are null.
        when {
            painter != null -> Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .semantics {
                        this.testTag = testTags.picture
                    }
                    .fillMaxSize()
                    .clip(CircleShape),
                contentScale = if (style == AvatarStyle.Logo) ContentScale.Inside else ContentScale.Crop
            )

            // The icon is a square of size.iconSize() tinted with the style's content color.
            placeHolderText == null -> Icon(
                modifier = Modifier
                    .semantics {
                        this.testTag = testTags.icon
                    }
                    .size(
                        width = size.iconSize(),
                        height = size.iconSize()
                    ),
                painter = painterResource(id = placeHolderIcon),
                contentDescription = contentDescription,
                tint = style.contentColor()
            )

            else -> Text(
                modifier = Modifier.semantics {
                    this.testTag = testTags.initials
                },
                text = placeHolderText,
                style = size.textStyle(),
                color = style.contentColor(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Always uses a Small avatar, so a visible badge also produces the cutout in the avatar.
 */
@Composable
fun AvatarWithTextUDS(
    modifier: Modifier = Modifier,
    label: String,
    contentDescription: String? = null,
    showBadge: Boolean = false,
    placeHolderIcon: Int = R.drawable.ui_ic_man_outlined,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    testTags: AvatarWithTextTestTag = AvatarWithTextTestTag(),
    painter: Painter? = null,
    placeHolderText: String? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The badge box uses Danger style with a border, and its showBadge matches the avatar's
        // hasBadge, so the avatar leaves its hole exactly when the box is asked to show a badge.
        SmallBadgeBoxUDS(
            style = BadgeStyle.Danger,
            hasBorder = true,
            showBadge = showBadge,
        ) {
            AvatarUDS(
                modifier = Modifier.semantics {
                    testTag = testTags.avatar
                },
                contentDescription = contentDescription,
                placeHolderIcon = placeHolderIcon,
                style = style,
                size = AvatarSize.Small,
                hasBadge = showBadge,
                painter = painter,
                placeHolderText = placeHolderText
            )
        }
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        // The label has a fixed width of padding_10 and wraps to at most two lines, ending in an
        // ellipsis when longer.
        Text(
            modifier = Modifier
                .width(UnifiedDesignSystemTheme.spaces.padding_10)
                .semantics {
                    testTag = testTags.text
                },
            text = label,
            style = UnifiedDesignSystemTheme.typography.caption1Tight,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

    }
}

/**
 * Renders the default avatar: AccentSolid style, Small size, placeholder icon, no badge.
 */
@Preview(name = "All Avatar Variants", showBackground = true)
@Composable
fun AvatarPreview() {
    UnifiedDesignSystemTheme {
        AvatarUDS()
    }
}

@Composable
internal fun AvatarUDSSample() {
    SmallBadgeBoxUDS {

    }
}

/**
 * Covers the image-with-badge path: the painter makes the fill transparent, and showBadge on a
 * Small avatar triggers the cutout.
 */
@Preview(name = "AvatarWithText", showBackground = true)
@Composable
fun AvatarWithTextSample() {
    AvatarWithTextUDS(
        label = "Petra Nov\u00e1kov\u00e1",
        showBadge = true,
        style = AvatarStyle.AccentSolid,
        painter = painterResource(R.drawable.ui_ic_raiffeisen_contained)
    )
}

/**
 * Calculates the top-left position of the badge on the avatar.
 * The badge sits at the right edge, above the top by default,
 * or at the bottom if isBottomBadge is true.
 *
 * @param sizeAvatar The diameter of the avatar in pixels
 * @param badgeSize The diameter of the badge/dot in pixels
 * @param isBottomBadge Whether the badge should be positioned at the bottom
 * @return A pair (x, y) representing the badge position coordinates
 */
private fun calculateBadgePosition(
    sizeAvatar: Int,
    badgeSize: Int,
    isBottomBadge: Boolean,
): Pair<Float, Float> {
    // x leaves 0.95 of the badge inside the right edge. In the default top position, y starts a
    // quarter of the badge above the top edge; the bottom position mirrors x. For example, with a
    // 40px avatar and a 12px badge, x = 40 − 11.4 = 28.6 and y = −3, or 28.6 when isBottomBadge is
    // true. Both values are relative to the avatar's draw bounds.
    val pointOnCircle = Offset(
        x = sizeAvatar - badgeSize * 0.95f,
        y = if (isBottomBadge) sizeAvatar - badgeSize * 0.95f else -badgeSize / 4f,
    )

    return Pair(
        pointOnCircle.x, pointOnCircle.y
    )
}
