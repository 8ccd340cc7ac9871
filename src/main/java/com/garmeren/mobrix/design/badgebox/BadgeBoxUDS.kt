/*
 * Wraps arbitrary content in a padded box and draws a badge (a number, an icon, or a small or
 * extra small dot) over one of its right-hand corners. Each public variant builds its own badge
 * composable and hands it to BaseBadgeBoxUDS, which measures the content and the badge in a custom
 * Layout. Children are found by the ANCHOR and BADGE layout ids. The layout takes its size and
 * baselines from the anchor alone. calculateBadgePosition then offsets the badge from the anchor's
 * right edge, to the top or bottom.
 */
package com.garmeren.mobrix.design.badgebox

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.ExtraSmallBadgeUDS
import com.garmeren.mobrix.design.badge.SmallBadgeUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.invisibleIf

/**
 * Share of the badge's width or height that is pulled back over the anchor when isOverComponent is
 * set, so about 5% of the badge sticks out past the edge.
 */
const val BADGE_OFFSET_RATIO = 0.95
const val BADGE_VERTICAL_OFFSET = 2
const val BOTTOM_BADGE_VERTICAL_OFFSET = 4
/**
 * Layout ids that tag the two children so the measure block can tell them apart. Both ids must be
 * present, because each lookup uses first, which throws if no child matches.
 */
const val ANCHOR = "anchor"
const val BADGE = "badge"

@Composable
fun BadgeBoxUDS(
    digit: Int,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    isOverComponent: Boolean = false,
    showBadge: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Number variant: forwards digit, style, size and border to BadgeUDS. Placement flags pass
    // unchanged to the base layout.
    BaseBadgeBoxUDS(
        isBottomBadge = isBottomBadge,
        isOverComponent = isOverComponent,
        showBadge = showBadge,
        badgeContent = {
            BadgeUDS(digit = digit, style = style, size = size, hasBorder = hasBorder)
        },
        modifier = modifier,
        content = content
    )
}

@Suppress("LongParameterList")
@Composable
fun BadgeBoxUDS(
    @DrawableRes icon: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    size: BadgeSize = BadgeSize.Medium,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    isOverComponent: Boolean = false,
    showBadge: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Icon variant: identical to the number variant except the badge draws a drawable with a
    // content description.
    BaseBadgeBoxUDS(
        isBottomBadge = isBottomBadge,
        isOverComponent = isOverComponent,
        showBadge = showBadge,
        badgeContent = {
            BadgeUDS(
                icon = icon,
                contentDescription = contentDescription,
                style = style,
                size = size,
                hasBorder = hasBorder
            )
        },
        modifier = modifier,
        content = content
    )
}

@Composable
fun ExtraSmallBadgeBoxUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    isOverComponent: Boolean = true,
    showBadge: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // The dot variants default isOverComponent to true, so the dot sits mostly inside the anchor
    // rather than centered on its corner.
    BaseBadgeBoxUDS(
        isBottomBadge = isBottomBadge,
        isOverComponent = isOverComponent,
        showBadge = showBadge,
        badgeContent = {
            ExtraSmallBadgeUDS(style = style, hasBorder = hasBorder)
        },
        modifier = modifier,
        content = content
    )
}

@Composable
fun SmallBadgeBoxUDS(
    modifier: Modifier = Modifier,
    style: BadgeStyle = BadgeStyle.Accent,
    isBottomBadge: Boolean = false,
    hasBorder: Boolean = false,
    isOverComponent: Boolean = true,
    showBadge: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    BaseBadgeBoxUDS(
        isBottomBadge = isBottomBadge,
        isOverComponent = isOverComponent,
        showBadge = showBadge,
        badgeContent = {
            SmallBadgeUDS(style = style, hasBorder = hasBorder)
        },
        modifier = modifier,
        content = content
    )
}

@Composable
fun BaseBadgeBoxUDS(
    isBottomBadge: Boolean,
    isOverComponent: Boolean,
    showBadge: Boolean,
    badgeContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Padded outer box with a minimum size of padding_2_5 in both directions.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .defaultMinSize(
                minWidth = UnifiedDesignSystemTheme.spaces.padding_2_5,
                minHeight = UnifiedDesignSystemTheme.spaces.padding_2_5,
            )
    ) {
        // Custom layout that takes its size from the anchor only, so the badge never enlarges the
        // box. The outer 4.dp padding leaves some room for the part that hangs outside.
        Layout(
            content = {
                Box(
                    modifier = Modifier
                        .layoutId(ANCHOR)
                        .semantics { testTag = "Box" },
                    contentAlignment = Alignment.Center,
                    content = content,
                )
                Box(
                    modifier = Modifier
                        .layoutId(BADGE)
                        .semantics { testTag = "BoxBadge" }
                        .invisibleIf(!showBadge),
                    content = { badgeContent() }
                )
            },
            modifier = modifier
        ) { measurables, constraints ->
            // Children are looked up by their layout id.
            val badgeMeasurable = measurables.first { it.layoutId == BADGE }
            // minHeight is reset to 0 so the parent's minimum height does not stretch the badge.
            // Other constraints, including minWidth, still apply.
            val badgePlaceable = badgeMeasurable.measure(
                constraints.copy(
                    minHeight = 0,
                )
            )

            val anchorMeasurable = measurables.first { it.layoutId == ANCHOR }
            // The anchor gets the unmodified constraints and decides the layout's size.
            val anchorPlaceable = anchorMeasurable.measure(constraints)

            // The anchor's baselines are passed up so a parent aligning by baseline lines up with
            // the anchor's text. If the anchor has no baseline, AlignmentLine.Unspecified is
            // passed through.
            val firstBaseLine = anchorPlaceable[FirstBaseline]
            val lastBaseLine = anchorPlaceable[LastBaseline]

            // The reported size ignores the badge, so a badge placed at negative or overflowing
            // coordinates draws outside these bounds without affecting siblings.
            layout(
                width = anchorPlaceable.width,
                height = anchorPlaceable.height,
                alignmentLines = mapOf(
                    FirstBaseline to firstBaseLine,
                    LastBaseline to lastBaseLine,
                )
            ) {
                anchorPlaceable.placeRelative(x = 0, y = 0)
                // The position is worked out in the placement block, after both children are
                // measured. A hidden badge is still measured and placed; only its visibility
                // changes.
                val (x, y) = calculateBadgePosition(
                    anchorPlaceable = anchorPlaceable,
                    badgePlaceable = badgePlaceable,
                    isBottomBadge = isBottomBadge,
                    isOverComponent = isOverComponent,
                )
                badgePlaceable.placeRelative(x, y)
            }
        }
    }
}

/**
 * Returns the badge's top-left (x, y) relative to the anchor's top-left. Negative y places it
 * above the anchor.
 */
internal fun calculateBadgePosition(
    anchorPlaceable: Placeable,
    badgePlaceable: Placeable,
    isBottomBadge: Boolean,
    isOverComponent: Boolean,
): Pair<Int, Int> {
    return when {
        isOverComponent -> {
            // Example with anchor 40x40 and badge 20x20: x = 40 - 19 = 21, so 1px extends past the
            // right edge. For the top case y = -20/4 = -5; for the bottom case y = 40 - 19 = 21.
            val x = anchorPlaceable.width - (badgePlaceable.width * BADGE_OFFSET_RATIO).toInt()
            val y = if (isBottomBadge) {
                anchorPlaceable.height -
                        (badgePlaceable.height * BADGE_OFFSET_RATIO).toInt()
            } else {
                -badgePlaceable.height / 4
            }
            Pair(x, y)
        }

        else -> {
            // Without the over-component flag, the badge's center lands exactly on the anchor's
            // corner. With the same sizes, x = 40 - 10 = 30; top y = -10, bottom y = 40 - 10 = 30.
            // Odd sizes truncate, e.g. a 21px badge gives half 10.
            val x = anchorPlaceable.width - badgePlaceable.width / 2
            val y = if (isBottomBadge) {
                anchorPlaceable.height - badgePlaceable.height / 2
            } else {
                -badgePlaceable.height / 2
            }
            Pair(x, y)
        }
    }
}
