/*
 * Draws circular count, icon and dot badges in Jetpack Compose. Every public variant passes its
 * content, minimum size, style and border choice to the private BaseBadgeUDS. BaseBadgeUDS builds
 * one Box whose modifier chain adds, in order, the skeleton shimmer, the layout id, an optional
 * ring, the minimum size, the test tag, inset padding, the filled background and optional side
 * padding. The count variant first turns the number into display text and decides whether the
 * shape must widen. Preview and example composables at the end call each variant.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.icon.IconTint
import com.garmeren.mobrix.design.icon.IconUDS
import com.garmeren.mobrix.design.icon.IconUDSDrawable
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * Every badge Box carries this layoutId, so a parent Layout can pick out the badge measurable by
 * it.
 */
const val BADGE_LAYOUT_ID = "badge"
/**
 * Counts up to this value stay round; larger counts get extra side padding so the shape stretches
 * into a pill.
 */
const val LIMIT_FOR_LARGE_SIZE = 99
/**
 * Counts above this value are shown as "999+" rather than the full number.
 */
const val LIMIT_FOR_ADDING_PLUS = 999
/**
 * The ring is 2dp wide and is inset by 2dp of padding on each side, so the outer minimum size
 * grows by 2 + 2 = 4dp to keep the inner fill at its nominal size.
 */
private val DEFAULT_OFFSET_FOR_BORDER = 4.dp
private val DEFAULT_BORDER_SIZE = 2.dp

@Composable
fun BadgeUDS(
    digit: Int,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    hasBorder: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    // Values above LIMIT_FOR_LARGE_SIZE switch to the ellipse shape; above LIMIT_FOR_ADDING_PLUS they are capped
    val (value, isEllipseShape) =
        when {
            // Traces: 7 gives "7" and stays round, 150 gives "150" as a pill, and 1683 gives
            // "999+" as a pill. Zero and negative numbers also take this branch, so -5 shows as
            // "-5" in the round shape.
            digit <= LIMIT_FOR_LARGE_SIZE -> {
                digit.toString() to false
            }
            digit > LIMIT_FOR_ADDING_PLUS -> {
                "${LIMIT_FOR_ADDING_PLUS}+" to true
            }
            else -> {
                "$digit" to true
            }
        }

    // The text is limited to one line with an ellipsis and uses the style's content color and the
    // size's text style. Its 1.5dp bottom padding shifts the glyphs slightly upward inside the
    // circle.
    BaseBadgeUDS(
        modifier = modifier,
        defaultMinSize = size.minSize(),
        tag = testTags,
        contentAlignment = Alignment.Center,
        isEllipseShape = isEllipseShape,
        skeleton = skeleton,
        hasBorder = hasBorder,
        style = style,
        content = {
            Text(
                modifier = Modifier
                    .padding(bottom = 1.5.dp)
                    .testTag(testTags.digitContent),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                text = value,
                color = style.contentColor(),
                style = size.textStyle(),
            )
        },
    )
}

/**
 * The icon is a drawable resource id loaded with painterResource and tinted with the style's
 * content color. isEllipseShape is left at its default of false, so icon badges always stay round.
 */
@Composable
fun BadgeUDS(
    icon: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    hasBorder: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    BaseBadgeUDS(
        modifier = modifier,
        defaultMinSize = size.minSize(),
        tag = testTags,
        contentAlignment = Alignment.Center,
        skeleton = skeleton,
        hasBorder = hasBorder,
        style = style,
        content = {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(size.iconSize())
                    .testTag(testTags.iconContent),
                tint = style.contentColor(),
            )
        },
    )
}

/**
 * A dot with no content. Its minimum size comes from the theme's padding_1_0 spacing, and unlike
 * BadgeUDS it has no border by default.
 */
@Composable
fun ExtraSmallBadgeUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    hasBorder: Boolean = false,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    BaseBadgeUDS(
        modifier = modifier,
        defaultMinSize = UnifiedDesignSystemTheme.spaces.padding_1_0,
        tag = testTags,
        skeleton = skeleton,
        hasBorder = hasBorder,
        style = style,
    )
}

/**
 * The same dot as ExtraSmallBadgeUDS, but sized by the larger padding_1_5 theme spacing.
 */
@Composable
fun SmallBadgeUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    hasBorder: Boolean = false,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: BadgeUDSTestTag = BadgeUDSTestTag(),
) {
    BaseBadgeUDS(
        modifier = modifier,
        defaultMinSize = UnifiedDesignSystemTheme.spaces.padding_1_5,
        tag = testTags,
        skeleton = skeleton,
        hasBorder = hasBorder,
        style = style,
    )
}

/**
 * When content is null, this renders an empty filled circle. contentAlignment defaults to
 * TopCenter, and both content-bearing callers override it with Center.
 */
@Composable
private fun BaseBadgeUDS(
    modifier: Modifier,
    defaultMinSize: Dp,
    tag: BadgeUDSTestTag,
    skeleton: Boolean,
    hasBorder: Boolean = false,
    style: BadgeStyle = BadgeStyle.Accent,
    isEllipseShape: Boolean = false,
    contentAlignment: Alignment = Alignment.TopCenter,
    content: @Composable (() -> Unit)? = null,
) {
    // Example: with a border, an 8dp nominal size gives a 12dp outer minimum, and the 2dp padding
    // on each side brings the fill back to 8dp.
    val minSize = if (hasBorder) {
        DEFAULT_OFFSET_FOR_BORDER + defaultMinSize
    } else {
        defaultMinSize
    }
    // The shimmer comes first in the chain, so it covers the full outer bounds, ring included. The
    // 4dp pill padding comes after the background, so it only pushes the text inward and widens
    // the fill around it.
    Box(
        modifier
            .shimmer(skeleton, CircleShape)
            .layoutId(BADGE_LAYOUT_ID)
            .then(
                if (hasBorder) {
                    // The border is applied before the padding, so it paints over the outer 2dp.
                    // Its surfaceSticky color sets the badge apart from whatever lies underneath.
                    Modifier.border(
                        border = BorderStroke(
                            width = DEFAULT_BORDER_SIZE,
                            color = UnifiedDesignSystemTheme.colors.surfaceSticky,
                        ),
                        shape = CircleShape,
                    )
                } else {
                    Modifier
                },
            )
            .defaultMinSize(minSize, minSize)
            .semantics { testTag = tag.container }
            .then(
                if (hasBorder) {
                    // This padding comes after defaultMinSize, so it shrinks the inner area
                    // instead of enlarging the badge. The background drawn next therefore sits
                    // inside the ring without overlapping it.
                    Modifier.padding(DEFAULT_BORDER_SIZE)
                } else {
                    Modifier
                },
            )
            .background(
                color = style.backgroundColor(),
                shape = CircleShape,
            )
            .ifThen(
                isEllipseShape,
            ) { Modifier.padding(horizontal = 4.dp) },
        contentAlignment = contentAlignment,
    ) {
        // Dot badges pass no content, so their Box is sized only by the minimum size.
        content?.invoke()
    }
}

/**
 * Renders the variants in light and dark themes on a white column with 8dp spacing.
 */
@Suppress("MagicNumber", "UnusedPrivateMember")
@Composable
@PreviewLightDark
fun BadgeUDSPreview() {
    UnifiedDesignSystemTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .background(color = Color.White)
                .padding(16.dp),
        ) {
            // The counts 0, 4 and 15 render round, while 1683 is over the cap and shows "999+" as
            // a pill.
            listOf(0, 4, 15, 1683).forEach { count ->
                BadgeUDS(
                    digit = count,
                )
            }

            // A two-digit count without the ring, for comparison with the bordered default.
            BadgeUDS(
                digit = 45,
                hasBorder = false,
            )

            // The Danger style changes both the fill and the content color, which come from
            // BadgeStyle.
            BadgeUDS(
                digit = 45,
                style = BadgeStyle.Danger,
            )

            // The icon variant with the default Accent style and Medium size.
            BadgeUDS(
                icon = R.drawable.ui_ic_checkmark_outlined,
                contentDescription = "checkmark",
            )

            // Passes Medium explicitly, which is the same as the default, together with the Danger
            // style.
            BadgeUDS(
                icon = R.drawable.ui_ic_checkmark_outlined,
                contentDescription = "checkmark",
                size = BadgeSize.Medium,
                style = BadgeStyle.Danger,
            )

            // Dot badges default to no ring, so only the fill is visible here.
            ExtraSmallBadgeUDS()

            ExtraSmallBadgeUDS(
                style = BadgeStyle.Danger,
            )

            SmallBadgeUDS()

            SmallBadgeUDS(
                style = BadgeStyle.Danger,
            )

            // Places an IconUDS tinted with tintOnSolid on a blue rounded background. It is drawn
            // directly, outside the badge functions.
            Row(
                modifier = Modifier
                    .background(
                        color = Color.Blue,
                        shape = UnifiedDesignSystemTheme.shapes.radius1,
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_0_5),
            ) {
                IconUDS(
                    vector = IconUDSDrawable.Vector(R.drawable.ui_ic_checkmark_outlined),
                    modifier = Modifier.size(size = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    contentDescription = "checkmark",
                    tint = IconTint.Constant(
                        color = UnifiedDesignSystemTheme.colors.tintOnSolid,
                    ),
                )
            }
        }
    }
}

/**
 * Shows a single-digit badge with every other argument left at its default.
 */
@Composable
private fun BadgeUDSDigitExample() {
    BadgeUDS(
        digit = 1,
    )
}

/**
 * Shows a checkmark icon badge with default style, size and border.
 */
@Composable
private fun BadgeUDSIconExample() {
    BadgeUDS(
        icon = R.drawable.ui_ic_checkmark_outlined,
        contentDescription = "checkmark",
    )
}

/**
 * Shows the smallest dot badge with its defaults.
 */
@Composable
private fun BadgeUDSExtraSmallExample() {
    ExtraSmallBadgeUDS()
}

/**
 * Shows the larger dot badge with its defaults.
 */
@Composable
private fun BadgeUDSSmallExample() {
    SmallBadgeUDS()
}
