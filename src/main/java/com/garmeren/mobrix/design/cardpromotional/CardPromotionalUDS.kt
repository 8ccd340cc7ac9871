/*
 * Draws a promotional card with a left slot, a title with a top pill, a two-line description, a
 * row of details and a bottom pill, laid out as a row whose right side is a column. One loading
 * flag feeds every part: it turns on the shimmer for the text and the details, is passed to the
 * slot and pill content, and blocks clicks. The enabled flag also blocks clicks, and when it is
 * false the card's modifier goes through ifThen with the disabled modifier. Test tags come from
 * one CardPromotionalTestTags object, so every child can be found separately.
 */
package com.garmeren.mobrix.design.cardpromotional

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cardmedia.CardLeftSlot
import com.garmeren.mobrix.design.cardmedia.CardPill
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * The caller owns all content; the card only arranges it. When details is empty the details row
 * draws nothing, but it still gets its shimmer while loading.
 */
@Composable
fun CardPromotionalUDS(
    leftSlot: CardLeftSlot,
    title: String,
    topPill: CardPill,
    description: String,
    details: List<CardPromotionalDetail>,
    bottomPill: CardPill,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    testTags: CardPromotionalTestTags = CardPromotionalTestTags(),
    onClick: () -> Unit
) {
    // Shape, elevation and background are read from the theme on each composition, so a change of
    // theme restyles the card.
    val shape = UnifiedDesignSystemTheme.shapes.radius4
    val elevation = UnifiedDesignSystemTheme.elevations.elevation2
    val backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline

    // Padding placed in the modifier given to Card falls outside the card's shape, so it acts as a
    // margin around the card and not as inner padding.
    Card(
        modifier = modifier
            .testTag(testTags.cardPromotionalContainer)
            .ifThen(!enabled) { Modifier.disabled() }
            .padding(
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
            ),
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // The clickable comes before the inner padding, so the padded area is part of the touch
        // target too. Clicks are off while loading even if enabled is true.
        Row(
            modifier = Modifier
                .clickable(enabled = enabled && !loading, role = Role.Button, onClick = { onClick() })
                .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The left slot gets the loading flag and its own tag, so it handles its own
            // placeholder look.
            leftSlot.content()(loading, testTags.leftSlot)

            // weight(1f) gives this column all the width the left slot leaves over, so long text
            // wraps instead of pushing the slot aside.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
            ) {
                // SpaceBetween pins the title to the start and the top pill to the end of the
                // full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .shimmer(
                                visible = loading,
                                shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                            )
                            .testTag(testTags.title),
                        style = UnifiedDesignSystemTheme.typography.headline4,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary
                    )
                    topPill.content(loading)(testTags.topPill)
                }

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // While loading the description fills the width, so the shimmer covers a full line
                // and not just the width of the text. Longer text is cut off after two lines with
                // an ellipsis.
                Text(
                    text = description,
                    modifier = Modifier
                        .ifThen(loading) { Modifier.fillMaxWidth() }
                        .shimmer(
                            visible = loading,
                            shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                        )
                        .testTag(testTags.description),
                    style = UnifiedDesignSystemTheme.typography.body2,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // The shimmer sits on the whole details row rather than on each item, so while
                // loading the details show as one placeholder block.
                Row(
                    modifier = Modifier
                        .ifThen(loading) { Modifier.fillMaxWidth() }
                        .shimmer(
                            visible = loading,
                            shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                        ),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The index is joined to the base tags, so each detail gets its own icon and
                    // text tag by position. For two details, indexes 0 and 1 give two tags for
                    // each kind.
                    details.mapIndexed { i, detail ->
                        detail.content()(testTags.detailsItemIcon + i, testTags.detailsItemText + i)
                        // A spacer goes only between items and never after the last one. For two
                        // details that is exactly one spacer, and a single detail gets none.
                        if (i != details.lastIndex)
                            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    }
                }

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

                bottomPill.content(loading)(testTags.bottomPill)
            }
        }
    }
}

/**
 * Renders the sample card in the IDE preview with a background.
 */
@Preview(showBackground = true)
@Composable
fun CardPromotionalPreview() {
    CardPromotionalExample()
}

/**
 * Sample data for the preview: a squircle left slot, two pills with the success style and two
 * detail entries, with an onClick that does nothing.
 */
@Composable
private fun CardPromotionalExample() {
    CardPromotionalUDS(
        leftSlot = CardLeftSlot.Squircle(
            R.drawable.ui_ic_trash,
            "trash"
        ),
        title = "Ikea",
        topPill = CardPill(
            "20%",
            PillUDSDefaults.successStyle(),
            null,
            null
        ),
        description = "Sleva 15% na všechno",
        details = listOf(
            CardPromotionalDetail(
                "150m",
                R.drawable.ui_ic_terminal_on_map,
                "distance"
            ),
            CardPromotionalDetail(
                "30.07.2022",
                R.drawable.ui_ic_history,
                "date"
            )
        ),
        bottomPill = CardPill(
            "Aktivováno",
            PillUDSDefaults.successStyle(),
            R.drawable.ui_ic_checkmark_ring_filled,
            "check"
        ),
        onClick = {}
    )
}
