/*
 * Draws a tooltip card with an optional pointer arrow above or below it, either for one piece of
 * content or as pages over a list of contents with back and forward buttons. Both TooltipUDS
 * overloads record the measured size of their outer column into remembered state, then use that
 * width in the next composition to place the pointer horizontally. Both overloads invoke
 * tooltipTypography to lay out the title, caption and optional action text inside their content
 * row. The paged overload keeps the selected page index in remembered state and passes it to
 * PagesControl, which reports button presses back through onIndexChanged, while PageIndicator and
 * DotsIndicator only draw the current position.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

/**
 * A composable function that combines [TooltipAppearance], [TooltipUDSLeft], [TooltipUDSRight], and [TooltipAction]
 * together inside a tooltip.
 *
 * @param tooltipContent a [TooltipContent] object that wraps all the content that needs to be
 * displayed inside the actual tooltip, including the appearance, pointer, and tip
 * content.
 * @param rightSlot a [TooltipUDSRight] object that represents the content
 * of a right-slot of tooltip. This could be a [TooltipUDSRight.Close] or
 * a custom view.
 * @param action a [TooltipAction] object that represents the
 * call-to-action view that is rendered at the bottom of tooltip's content.
 * @param width a [TooltipWidth] object that defines the tooltip's width relative
 * to the device's width, where the default value of [TooltipWidth.FULL_SCREEN] means the view will take
 * the entire width of the device screen.
 */
@Composable
fun TooltipUDS(
    tooltipContent: TooltipContent,
    rightSlot: TooltipUDSRight? = null,
    action: TooltipAction? = null,
    width: TooltipWidth = TooltipWidth.FULL_SCREEN,
    testTags: TooltipUDSTestTags = TooltipUDSTestTags()
) {
    // All visual data comes from tooltipContent; rightSlot, action and width are separate
    // parameters, so the pointer, colours and text change only through tooltipContent.
    val pointerPosition = tooltipContent.pointerPosition
    val tipContent = tooltipContent.tipContent
    val left = tooltipContent.leftSlot
    val media = tooltipContent.media
    val tooltipShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
    val mediaShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)
    // A single background colour is used for both the card and the pointer tint, so the arrow
    // blends into the card.
    val background = tooltipContent.appearance.background()
    val local = LocalDensity.current
    // Starts at zero and is written only from the layout callback, so the first composition places
    // the pointer as if the tooltip were 0dp wide; the write then triggers a recomposition with
    // the real width.
    val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
    // Recomputed on every composition from sizeInDp, so it follows both the pointer position and
    // any change in measured width.
    val pointerOffsetX = remember { mutableStateOf(0.dp) }
    // One source is shared by the card's indication, the Picker row's clickable and the action
    // text's clickable; those clickables pass no indication of their own, so a press on either
    // shows feedback across the whole card.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = width.fraction)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .onGloballyPositioned { layoutCoordinates ->
                sizeInDp.value = with(local) {
                    // Layout reports the size in pixels, and the current density converts it to dp
                    // so it can be compared with pointerWidth and pointerOffset.
                    DpSize(
                        width = layoutCoordinates.size.width.toDp(),
                        height = layoutCoordinates.size.height.toDp()
                    )
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives the pointer's x offset from the left edge of the column, and only the left or
        // right side of the position is used here; top or bottom is decided by the two if blocks
        // below.
        pointerOffsetX.value =
            when (pointerPosition) {
                // Centers the 40dp arrow, so a 300dp wide tooltip gives (300 - 40) / 2 = 130dp;
                // before the first measurement the width is 0 and the result is -20dp.
                PointerPosition.TOP_CENTER, PointerPosition.BOTTOM_CENTER ->
                    (sizeInDp.value.width - pointerWidth) / 2
                // Left positions ignore the measured width and always inset the arrow by a fixed
                // 17dp.
                PointerPosition.TOP_LEFT, PointerPosition.BOTTOM_LEFT -> pointerOffset
                // Mirrors the left inset from the right edge, so a 300dp wide tooltip gives 300 -
                // (40 + 17) = 243dp.
                PointerPosition.TOP_RIGHT, PointerPosition.BOTTOM_RIGHT ->
                    sizeInDp.value.width - (pointerWidth + pointerOffset)
            }

        // The top pointer is emitted before the card in the column, so it sits above the card.
        if (
                pointerPosition == PointerPosition.TOP_CENTER ||
        pointerPosition == PointerPosition.TOP_RIGHT ||
        pointerPosition == PointerPosition.TOP_LEFT
        ) {
            // The 1dp downward offset pushes the arrow into the card's top edge so that no gap
            // shows between the two shapes.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_pointer),
                contentDescription = null,
                tint = background,
                modifier = Modifier
                    .size(pointerWidth, pointerHeight)
                    .offset(pointerOffsetX.value, 1.dp)
            )
        }

        // clip comes before background and indication, so both the fill and the press feedback are
        // drawn with rounded corners.
        Column(
            modifier = Modifier
                .clip(tooltipShape)
                .indication(interactionSource, LocalIndication.current)
                .background(background)
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5)
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
                // Without an action there is no bottom padding coming from the action text.
                .ifThen(action == null) {
                    Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                }
                .testTag(testTags.container),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The media image is clipped before the padding is applied, so the rounded corners
            // apply to the outer bounds that include the bottom gap.
            if (media != null) {
                Image(
                    painter = media,
                    contentDescription = tooltipContent.mediaContentDescription,
                    modifier = Modifier
                        .clip(mediaShape)
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .testTag(testTags.media)
                )
            }
            // IntrinsicSize.Max sizes the row to its tallest child, which lets a non-Close right
            // slot's fillMaxHeight stretch to the text's height instead of filling the available
            // height.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.height(IntrinsicSize.Max)
            ) {
                // When a left slot is present it is nudged down slightly to line up with the title
                // and is followed by a fixed gap before the text.
                if (left != null) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    ) {
                        // content() yields a composable that takes a test tag, and it is invoked
                        // here with the left-slot tag.
                        left.content()(testTags.leftSlot)
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
                // This inner row holds the text and the right slot; clipping it with mediaShape
                // gives the Picker's clickable area rounded bounds.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .clip(mediaShape)
                        // A picker in the right slot makes the whole row clickable.
                        .ifThen(rightSlot is TooltipUDSRight.Picker) {
                            // The click handler reads rightSlot's onClick when invoked and does
                            // nothing when onClick is null.
                            Modifier.clickable(
                                indication = null,
                                interactionSource = interactionSource,
                                onClick = {
                                    rightSlot?.onClick?.invoke()
                                }
                            )
                        }
                ) {
                    // The returned lambda is invoked right away in this RowScope, so its
                    // weight(1f) makes the text take all width left over after the right slot.
                    tooltipTypography(
                        tipContent,
                        testTags,
                        action,
                        interactionSource
                    )()
                    // The right slot is preceded by a fixed gap and is skipped entirely when null.
                    if (rightSlot != null) {
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        // Close gets its own clickable with the default indication, clipped to the
                        // card's shape and only as tall as its content; every other slot type
                        // instead fills the row height.
                        val modifier =
                            if (rightSlot is TooltipUDSRight.Close) {
                                Modifier
                                    .clip(tooltipShape)
                                    .clickable(
                                        onClick = {
                                            rightSlot.onClick?.invoke()
                                        }
                                    )
                                    .wrapContentHeight()
                            } else {
                                Modifier.fillMaxHeight()
                            }
                        // The Box centers the slot's content within the height picked above, and
                        // the bottom padding keeps it clear of the card's lower edge.
                        Box(
                            modifier = modifier.padding(
                                bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
                            ),
                            contentAlignment = Alignment.Center
                        ) {
                            rightSlot.content()(testTags.rightSlot)
                        }
                    }
                }
            }
        }

        // The bottom pointer is emitted after the card, so it appears below it.
        if (pointerPosition == PointerPosition.BOTTOM_CENTER ||
            pointerPosition == PointerPosition.BOTTOM_RIGHT ||
            pointerPosition == PointerPosition.BOTTOM_LEFT
        ) {
            // scale(1f, -1f) flips the same drawable so it points downward, and the -1dp offset
            // pulls it up into the card's bottom edge.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_pointer),
                contentDescription = null,
                tint = background,
                modifier = Modifier
                    .size(pointerWidth, pointerHeight)
                    .offset(pointerOffsetX.value, (-1).dp)
                    .scale(1f, -1f)
            )
        }
    }
}

/**
 * Shows one page of tooltipContent at a time, with no right slot or action; each page supplies its
 * own pointer position, appearance, media and text, so changing the page can move the pointer and
 * change the card colour.
 */
@Suppress("KotlinConstantConditions")
@Composable
fun TooltipUDS(
    tooltipContent: List<TooltipContent>,
    width: TooltipWidth = TooltipWidth.FULL_SCREEN,
    indicatorType: TooltipIndicatorType = TooltipIndicatorType.DOTS,
    backContentDescription: String? = null,
    forwardContentDescription: String? = null,
    testTags: TooltipUDSTestTags = TooltipUDSTestTags()
) {
    // The page index starts at 0 and survives recomposition, but it is not reset when a different
    // list is passed in.
    val selected = remember { mutableStateOf(0) }
    val tooltipShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
    val mediaShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)
    // The selected index is clamped to the last page, so the list must not be empty.
    // Index 0 is read on the first composition.
    val currentContent = tooltipContent[minOf(selected.value, tooltipContent.lastIndex)]
    val pointerPosition = currentContent.pointerPosition
    val tipContent = currentContent.tipContent
    val left = currentContent.leftSlot
    val media = currentContent.media
    // The background is read from the current page, so the card and the pointer recolour together
    // whenever the page changes.
    val background = currentContent.appearance.background()
    val local = LocalDensity.current
    val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
    val pointerOffsetX = remember { mutableStateOf(0.dp) }

    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = width.fraction)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .onGloballyPositioned { layoutCoordinates ->
                sizeInDp.value = with(local) {
                    DpSize(
                        width = layoutCoordinates.size.width.toDp(),
                        height = layoutCoordinates.size.height.toDp()
                    )
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same offset rules as the single overload, with the width measured from this
        // overload's own column.
        pointerOffsetX.value =
            when (pointerPosition) {
                PointerPosition.TOP_CENTER, PointerPosition.BOTTOM_CENTER ->
                    (sizeInDp.value.width - pointerWidth) / 2
                PointerPosition.TOP_LEFT, PointerPosition.BOTTOM_LEFT -> pointerOffset
                PointerPosition.TOP_RIGHT, PointerPosition.BOTTOM_RIGHT ->
                    sizeInDp.value.width - (pointerWidth + pointerOffset)
            }

        if (pointerPosition == PointerPosition.TOP_CENTER ||
            pointerPosition == PointerPosition.TOP_RIGHT ||
            pointerPosition == PointerPosition.TOP_LEFT
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_pointer),
                contentDescription = "",
                tint = background,
                modifier = Modifier
                    .size(pointerWidth, pointerHeight)
                    .offset(pointerOffsetX.value, 1.dp)
            )
        }

        // Vertical padding is applied to both sides here because this overload never renders
        // action text that could supply the bottom spacing.
        Column(
            modifier = Modifier
                .clip(tooltipShape)
                .background(background)
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(testTags.container),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (media != null) {
                Image(
                    painter = media,
                    contentDescription = currentContent.mediaContentDescription,
                    modifier = Modifier
                        .clip(mediaShape)
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .testTag(testTags.media)
                )
            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.height(IntrinsicSize.Max)
            ) {
                if (left != null) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    ) {
                        left.content()(testTags.leftSlot)
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
                // This Column stacks the page text above the pagination controls, both sharing the
                // width left after the left slot.
                Column {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                    ) {
                        // Called without an action or source, so only the title and caption are
                        // drawn and no clickable text is added.
                        tooltipTypography(tipContent, testTags)()
                    }
                    // PagesControl receives the raw index and clamps it itself; the index it
                    // reports is written to selected, which recomposes this function with the new
                    // page.
                    PagesControl(
                        type = indicatorType,
                        totalDots = tooltipContent.size,
                        selectedIndex = selected.value,
                        backContentDescription = backContentDescription,
                        forwardContentDescription = forwardContentDescription,
                        tags = testTags,
                        onIndexChanged = { selected.value = it }
                    )
                }
            }
        }

        if (pointerPosition == PointerPosition.BOTTOM_CENTER ||
            pointerPosition == PointerPosition.BOTTOM_RIGHT ||
            pointerPosition == PointerPosition.BOTTOM_LEFT
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_pointer),
                contentDescription = "",
                tint = background,
                modifier = Modifier
                    .size(pointerWidth, pointerHeight)
                    .offset(pointerOffsetX.value, (-1).dp)
                    .scale(1f, -1f)
            )
        }
    }
}

/**
 * Returns a composable lambda with a RowScope receiver instead of drawing directly, so the caller
 * can invoke it inside its own Row and the weight modifier is available.
 */
@SuppressWarnings("ComposableParametersOrdering")
@Composable
private fun tooltipTypography(
    content: TipContent,
    tags: TooltipUDSTestTags,
    action: TooltipAction? = null,
    source: MutableInteractionSource? = null
): @Composable RowScope.() -> Unit =
    {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // The title and its following spacer appear only when a title is set; the caption is
            // always shown.
            content.title?.let {
                Text(
                    text = it,
                    style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    modifier = Modifier.testTag(tags.title)
                )
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
            }
            Text(
                text = content.caption,
                style = UnifiedDesignSystemTheme.typography.caption2,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                modifier = Modifier.testTag(tags.caption)
            )
            // The action text appears only when both the TooltipAction and its action text are
            // non-null, and a spacer separates it from the caption.
            action?.action?.let { actionText ->
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
                // A caller-supplied source routes presses to the card's indication; otherwise a
                // locally remembered source is used, which no indication observes.
                val interactionSource = source ?: remember { MutableInteractionSource() }
                // The padding comes before clickable, so the bottom gap is outside the touch area;
                // when there is an action, this padding is also the card's bottom padding, and a
                // null onActionClick falls back to a no-op.
                Text(
                    text = actionText,
                    color = UnifiedDesignSystemTheme.colors.tintAction,
                    style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    modifier = Modifier
                        .testTag(tags.action)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .clickable(
                            indication = null,
                            interactionSource = interactionSource,
                            onClick = action?.onActionClick ?: {}
                        )
                )
            }
        }
        }

/**
 * Draws the page indicator on the left and back and forward buttons on the right; it never changes
 * the index itself, only reports the next one through onIndexChanged.
 */
@Composable
private fun PagesControl(
    type: TooltipIndicatorType,
    totalDots: Int,
    selectedIndex: Int,
    backContentDescription: String? = null,
    forwardContentDescription: String? = null,
    tags: TooltipUDSTestTags = TooltipUDSTestTags(),
    onIndexChanged: (Int) -> Unit
) {
    // Clamps a stale index; for example, selectedIndex 5 with 3 pages gives 2, which disables the
    // forward button.
    val currentIndex = minOf(selectedIndex, totalDots - 1)
    val isBackAvailable = currentIndex != 0
    // With a single page, currentIndex is 0, so both back and forward are unavailable.
    val isForwardAvailable = currentIndex != totalDots - 1

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth()
    ) {
        // SpaceBetween on the parent row pushes the indicator to the start and the buttons to the
        // end, and the Box anchors the indicator at the bottom-start.
        Box(
            contentAlignment = Alignment.BottomStart,
            modifier = Modifier.fillMaxHeight()
        ) {
            PageIndicator(
                type = type,
                totalDots = totalDots,
                selectedIndex = currentIndex
            )
        }

        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // Stepping back never goes below 0; an available button uses outlined colours, and an
            // unavailable one is disabled and uses plain icon colours.
            IconButtonUDS(
                image = R.drawable.ui_ic_back,
                onClick = {
                    onIndexChanged(if (currentIndex > 0) currentIndex - 1 else 0)
                },
                contentDescription = backContentDescription,
                shape = IconButtonShape.RoundedCorners,
                colors = if (isBackAvailable) {
                    IconButtonUDSDefaults.outlinedButtonColors()
                } else IconButtonUDSDefaults.iconButtonColors(),
                enabled = isBackAvailable,
                testTags = IconButtonUDSTestTag(icon = tags.paginationBack)
            )
            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // Stepping forward stops at totalDots - 1; for example, on page index 2 of 3 the click
            // reports 2 again, although the button is disabled there anyway.
            IconButtonUDS(
                image = R.drawable.ui_ic_forward,
                onClick = {
                    onIndexChanged(if (currentIndex != totalDots - 1) currentIndex + 1 else totalDots - 1)
                },
                contentDescription = forwardContentDescription,
                shape = IconButtonShape.RoundedCorners,
                colors = if (isForwardAvailable) {
                    IconButtonUDSDefaults.outlinedButtonColors()
                } else IconButtonUDSDefaults.iconButtonColors(),
                enabled = isForwardAvailable,
                testTags = IconButtonUDSTestTag(icon = tags.paginationForward)
            )
        }
    }
}

/**
 * Chooses between dots and a numeric counter based on type; any other type falls into the else
 * branch, which draws nothing.
 */
@Composable
private fun PageIndicator(
    type: TooltipIndicatorType,
    totalDots: Int,
    selectedIndex: Int
) {
    when (type) {
        TooltipIndicatorType.DOTS -> {
            DotsIndicator(totalDots, selectedIndex)
        }
        TooltipIndicatorType.NUMERICAL -> {
            // The index is zero-based, so the first of four pages reads "1/4".
            Text(
                text = "${selectedIndex + 1}/$totalDots",
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption1Medium
            )
        }

        else -> {}
    }
}

/**
 * Draws one 8dp circle per page in a fixed 80dp by 22dp LazyRow; dots that do not fit the 80dp
 * width can only be reached by scrolling the row.
 */
@Composable
private fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int
) {
    LazyRow(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .height(22.dp)
            .width(80.dp)

    ) {
        // Only the dot whose index equals selectedIndex gets the primary tint; all others use the
        // secondary tint.
        items(totalDots) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        if (index == selectedIndex) UnifiedDesignSystemTheme.colors.tintPrimary
                        else UnifiedDesignSystemTheme.colors.tintSecondary
                    )
            )
            // The spacer follows every dot except the last, so no trailing gap is added at the
            // row's end.
            if (index != totalDots - 1) {
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
            }
        }
    }
}

/**
 * Preview entry that passes TooltipUDSExample as the content of AllThemesColumnUDS.
 */
@Preview
@Composable
fun TooltipUDSPreview() {
    AllThemesColumnUDS(content = {
        TooltipUDSExample()
    })
}

@Composable
private fun TooltipUDSExample() {
    // Uses a Picker right slot, so the whole text row is clickable, and an action, so the card's
    // bottom padding comes from the action text rather than the card itself.
    TooltipUDS(
        tooltipContent = TooltipContent(
            pointerPosition = PointerPosition.TOP_CENTER,
            tipContent = TipContent(
                title = "Title",
                caption = "Some description which can be either short or might be quite long as well."
            ),
            leftSlot = TooltipUDSLeft.Icon(painter = painterResource(id = R.drawable.ui_ic_cube)),
            appearance = TooltipAppearance.Info,
            media = painterResource(id = R.drawable.ui_ic_picture_1)
        ),
        rightSlot = TooltipUDSRight.Picker(),
        action = TooltipAction(
            action = "Tap to do something",
            onActionClick = {}
        )
    )
}

/**
 * Builds a two-page tooltip through the list overload, leaving the pointer position, width and
 * indicator type at their defaults.
 */
@Composable
private fun TooltipUDSMultiExample() {
    TooltipUDS(
        tooltipContent = listOf(
            TooltipContent(
                tipContent = TipContent(
                    title = "Tooltip 1",
                    caption = "Some description which can be either short or might be quite long as well."
                ),
                leftSlot = TooltipUDSLeft.Icon(painter = painterResource(id = R.drawable.ui_ic_cube)),
                appearance = TooltipAppearance.Info,
                media = painterResource(id = R.drawable.ui_ic_picture_2)
            ),
            TooltipContent(
                tipContent = TipContent(
                    title = "Tooltip 2",
                    caption = "Tooltip 2 description which can be either short or might be quite long as well."
                ),
                leftSlot = TooltipUDSLeft.Icon(painter = painterResource(id = R.drawable.ui_ic_warning_outlined)),
                appearance = TooltipAppearance.Warning,
                media = painterResource(id = R.drawable.ui_ic_picture_3)
            )
        )
    )
}

/**
 * Pointer geometry in dp: the arrow is drawn at 40 by 8, and for left and right positions it sits
 * 17 in from the column's edge.
 */
private val pointerHeight = 8.dp
private val pointerWidth = 40.dp
private val pointerOffset = 17.dp
