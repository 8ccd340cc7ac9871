/*
 * Lays out a row of three slots (leading, middle and trailing), each wrapped in a centered Box
 * with a layout id that the measure policy looks up. The end slots are measured first. The middle
 * slot then gets an exact width: the full row width minus twice the wider end, plus the offset. It
 * also gets a minimum height equal to the taller end. The row spans the maximum width, and each
 * slot is centered vertically in it.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * Divisor of the maximum width, so in a 300 px row each end slot may be at most 100 px wide.
 */
private const val MAX_PART_WIDTH_RELATION_1_3 = 3

@Composable
fun EqualEndingRowLayout(
    leadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    offset: Dp = 0.dp,
) {
    // The ends are measured before the middle slot because the middle slot's exact width and
    // minimum height are derived from their sizes.
    Layout(
        content = {
            Box(
                modifier = Modifier.layoutId("LEAD"),
                contentAlignment = Alignment.Center,
            ) { leadingContent() }
            Box(
                modifier = Modifier.layoutId("CONTENT"),
                contentAlignment = Alignment.Center,
            ) { content() }
            Box(
                modifier = Modifier.layoutId("TRAIL"),
                contentAlignment = Alignment.Center,
            ) { trailingContent() }
        },
        measurePolicy = { measurables, constraints ->
            // Leading and trailing parts may take at most a third of the width each
            val leadPlaceable =
                measurables
                    .find { it.layoutId == "LEAD" }
                    ?.measure(
                        constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / MAX_PART_WIDTH_RELATION_1_3),
                    )
            val trailPlaceable =
                measurables
                    .find { it.layoutId == "TRAIL" }
                    ?.measure(
                        constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / MAX_PART_WIDTH_RELATION_1_3),
                    )
            // Both ends reserve the width of the wider one so the content stays centered
            val startToContentSpace = maxOf(leadPlaceable?.width ?: 0, trailPlaceable?.width ?: 0)
            val contentWidth =
                offset.toPx().toInt() + constraints.maxWidth - startToContentSpace * 2
            val contentPlaceableMinHeight =
                maxOf(
                    constraints.minHeight,
                    maxOf(trailPlaceable?.height ?: 0, leadPlaceable?.height ?: 0),
                )
            val contentPlaceable =
                measurables
                    .find { it.layoutId == "CONTENT" }
                    ?.measure(
                        constraints.copy(
                            minWidth = contentWidth,
                            maxWidth = contentWidth,
                            minHeight = contentPlaceableMinHeight,
                        ),
                    )
            val rowHeight = max(contentPlaceable?.height ?: 0, contentPlaceableMinHeight)
            layout(constraints.maxWidth, rowHeight) {
                // Example: maxWidth 300, lead 40, trail 80 and zero offset give a reserved space
                // of 80. The middle slot is then 140 wide at x 80, and the trail sits at x 220,
                // which leaves a 40 px gap after the lead.
                contentPlaceable?.placeRelative(
                    x = startToContentSpace,
                    y = rowHeight.paddingToCenterHorizontally(contentPlaceable),
                )
                leadPlaceable?.placeRelative(
                    x = 0,
                    y = rowHeight.paddingToCenterHorizontally(leadPlaceable),
                )
                // Placed right after the middle slot, so a positive offset moves the trailing part
                // right by the same number of pixels.
                trailPlaceable?.placeRelative(
                    x = (contentPlaceable?.width ?: 0) + startToContentSpace,
                    y = rowHeight.paddingToCenterHorizontally(trailPlaceable),
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Returns half the difference between the receiver height and the placeable's height, rounded down
 * by integer division, for example 13 for a 48 px row and a 21 px child.
 */
internal fun Int.paddingToCenterHorizontally(placeable: Placeable): Int = (this - placeable.height) / 2

@Preview
@Composable
fun EqualEndingRowLayoutPreview() {
    // With all slots empty, both ends measure zero wide and the middle slot takes the whole width.
    EqualEndingRowLayout(
        leadingContent = { },
        content = { },
        trailingContent = { },
    )
}
