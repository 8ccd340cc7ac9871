/*
 * Draws one square gallery thumbnail that passes its item to onClick when tapped. When the caller
 * marks it selected, it lays a same-sized overlay in the theme's surfaceBackdrop colour over the
 * image and adds a badge. The outer Box stacks the image, the overlay and the badge in that order.
 * The selection state comes only from the selected and selectionIndex parameters. A preview wraps
 * a sample cell in the theme.
 */
package com.garmeren.mobrix.design.gallerycell

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun GalleryCellUDS(
    item: GalleryCellItem,
    size: Dp,
    modifier: Modifier = Modifier,
    selectionIndex: Int? = null,
    selected: Boolean = false,
    testTags: GalleryCellUDSTestTag = GalleryCellUDSTestTag(),
    onClick: (item: GalleryCellItem) -> Unit,
) {
    // Padding comes before clickable, so the 1dp by 0.5dp margin lies outside the tap area.
    Box(
        contentAlignment = Alignment.BottomEnd,
        modifier = modifier
            .padding(horizontal = 1.dp, vertical = 0.5.dp)
            .clickable { onClick(item) },
    ) {
        Image(
            painter = item.painter,
            contentDescription = item.contentDescription,
            modifier = Modifier
                .size(size)
                .semantics {
                    this.testTag = testTags.image
                },
        )

        // When selected is false, neither the overlay nor the badge is drawn, and selectionIndex
        // has no effect.
        if (selected) {
            Box(
                modifier = Modifier
                    .size(size)
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackdrop)
                    .semantics {
                        this.testTag = testTags.selectionOverlay
                    },
            )

            // This Box has no align modifier, so the outer BottomEnd alignment places it. Its own
            // TopStart alignment only positions the badge inside its wrap-content bounds, and the
            // 6dp padding insets the badge from the cell edges.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .padding(6.dp),
            ) {
                // With an index, the badge shows that number, and its tag is the base tag with the
                // number appended: index 3 gives testTags.selectionIndex + "3". Without an index,
                // a checkmark badge uses the plain tag.
                if (selectionIndex != null) {
                    BadgeUDS(
                        digit = selectionIndex,
                        modifier = Modifier
                            .semantics {
                                this.testTag = testTags.selectionIndex + selectionIndex
                            },
                        style = BadgeStyle.Accent,
                        size = BadgeSize.Large,
                        true,
                    )
                } else {
                    BadgeUDS(
                        icon = R.drawable.ui_ic_checkmark_outlined,
                        "",
                        modifier = Modifier
                            .semantics {
                                this.testTag = testTags.selectionIndex
                            },
                        style = BadgeStyle.Accent,
                        size = BadgeSize.Large,
                        true,
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun GalleryCellUDSPreview() {
    UnifiedDesignSystemTheme {
        GalleryCellExample()
    }
}

/**
 * The sample is unselected, so only the 123dp solid-colour image is drawn, and clicks do nothing.
 */
@Composable
internal fun GalleryCellExample() {
    GalleryCellUDS(
        item = GalleryCellItem(
            id = "1",
            painter = ColorPainter(UnifiedDesignSystemTheme.colors.solidSuccess),
            contentDescription = "",
        ),
        size = 123.dp,
        onClick = {},
    )
}
