/*
 * Draws a tappable media card. A fixed-size `Card` holds a column with two parts: a media area on
 * top, which shows either a cropped image with optional corner pills or a placeholder icon, and a
 * text row below it. `CardMediaUDS` works out the elevation and whether the card can be clicked,
 * then calls `CardMedia` and `CardContent` in that order. The same `loading` flag and test tags go
 * down to both parts. Loading shimmers the text and the placeholder, hides the pills and turns off
 * clicks.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

@Composable
fun CardMediaUDS(
    size: CardMediaSize,
    cardContentItem: CardContentItem,
    cardMediaItem: CardMediaItem,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: Boolean = true,
    loading: Boolean = false,
    testTags: CardMediaTestTags = CardMediaTestTags(),
    onClick: () -> Unit
) {
    val round = UnifiedDesignSystemTheme.shapes.radius4

    // When `elevation` is false the card is drawn flat at 0.dp; when it is true it uses the
    // theme's elevation2.
    val containerElevation = if (elevation) {
        UnifiedDesignSystemTheme.elevations.elevation2
    } else {
        0.dp
    }

    // The size from `size.width()` and `size.height()` is chained after the caller's modifier. It
    // gives the column a bounded height, which the `weight` in `CardContent` needs to split.
    Card(
        modifier = modifier
            .testTag(testTags.cardMediaContainer)
            .size(size.width(), size.height()),
        shape = round,
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        elevation = containerElevation
    ) {

        // The disabled look is applied only when `enabled` is false, but clicks are off when the
        // card is disabled or loading. So a loading card that is enabled looks normal yet ignores
        // taps.
        Column(
            modifier = Modifier
                .ifThen(!enabled) { Modifier.disabled() }
                .clickable(
                    enabled = enabled && !loading,
                    role = Role.Button,
                    onClick = { onClick() }
                )
        ) {
            // Media comes first so the image or placeholder sits above the text row.
            CardMedia(cardMediaItem, size, loading, testTags)

            CardContent(cardContentItem, size, loading, testTags)
        }
    }
}

@Composable
private fun ColumnScope.CardContent(
    item: CardContentItem,
    size: CardMediaSize,
    loading: Boolean,
    tags: CardMediaTestTags
) {
    // With `weight(1f)`, the row fills whatever height the media block leaves inside the card's
    // fixed height.
    Row(
        modifier = Modifier
            .weight(1f)
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null `leftSlot` draws nothing. Otherwise its content gets the loading flag and its own
        // test tag, so the slot can show its own loading state.
        item.leftSlot?.content()?.invoke(loading, tags.leftSlot)

        // The text takes the width left between the left slot and the chevron. It gets start
        // padding only when a left slot exists, so there is no empty gap before it. It stops at
        // two lines with an ellipsis and shimmers while loading.
        Text(
            item.text,
            modifier = Modifier
                .testTag(tags.text)
                .weight(1f)
                .padding(start = if (item.leftSlot != null) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp)
                .shimmer(loading, RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = UnifiedDesignSystemTheme.typography.body2
        )

        // The chevron needs both `hasRightSlot` and a size other than Small. A Small card with
        // `hasRightSlot` true still shows no chevron.
        if (item.hasRightSlot && size != CardMediaSize.Small) {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_go_right),
                contentDescription = item.rightSlotContentDescription,
                modifier = Modifier
                    .testTag(tags.rightSlot)
                    .wrapContentHeight()
                    .padding(start = 4.dp)
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                tint = UnifiedDesignSystemTheme.colors.tintAction
            )
        }
    }
}

@Composable
private fun CardMedia(
    item: CardMediaItem,
    size: CardMediaSize,
    loading: Boolean,
    tags: CardMediaTestTags
) {
    // A non-null painter gives a cropped image with pills. A null painter gives a background box
    // with a centred picture icon.
    if (item.image != null) {
        Box(
            modifier = Modifier.size(size.width(), size.imageHeight())
        ) {

            Image(
                painter = item.image,
                contentDescription = item.imageContentDescription,
                modifier = Modifier
                    .testTag(tags.image)
                    .width(size.width())
                    .height(size.imageHeight()),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
            // While loading, the image itself is still drawn without shimmer; only the pill row is
            // left out.
            if (!loading) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The left pill has the same non-Small rule as the chevron, but the right pill
                    // has no size check.
                    if (item.pillLeft != null && size != CardMediaSize.Small) {
                        item.pillLeft.content().invoke(tags.topLeftPill)
                    } else {
                        // Empty placeholder keeps the right pill at the end of the row
                        Box(modifier = Modifier) { }
                    }
                    // Because of `SpaceBetween` and the placeholder, a right pill alone still sits
                    // at the row's end.
                    item.pillRight?.content()?.invoke(tags.topRightPill)
                }
            }
        }
    } else {
        Box(
            modifier = Modifier
                .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
                .shimmer(loading)
                .width(size.width())
                .height(size.imageHeight()),
        ) {

            // The icon uses the same image test tag as the real image, so tests find `tags.image`
            // in either branch.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_picture_2),
                contentDescription = item.imageContentDescription,
                modifier = Modifier
                    .testTag(tags.image)
                    .width(UnifiedDesignSystemTheme.spaces.padding_5)
                    .height(UnifiedDesignSystemTheme.spaces.padding_5)
                    .align(Alignment.Center),
                tint = UnifiedDesignSystemTheme.colors.tintTertiary
            )

        }
    }
}

@Preview
@Composable
fun CardMediaPreview() {
    // Shows the example once per theme so the colours can be compared side by side.
    AllThemesColumnUDS {
        CardMediaExample()
    }
}

@Composable
private fun CardMediaExample() {
    // The example uses Small size and no left slot, so the chevron, the left-slot padding and the
    // left pill are never drawn here.
    CardMediaUDS(
        size = CardMediaSize.Small,

        cardContentItem = CardContentItem(
            "test"
        ),
        cardMediaItem = CardMediaItem(
            "",
            ColorPainter(Color.Blue),
        ),
        onClick = { }
    )
}
