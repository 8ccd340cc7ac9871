/*
 * Lays out one list row and builds the label stacks that go inside it. ListCellBase places a
 * leading slot, the main content and a trailing slot in a horizontal chain inside a
 * ConstraintLayout. It draws a background behind that row, an optional detail area below the
 * content and an optional 1dp divider at the bottom. The listCellLabelWithCaptions factories
 * return an `(enabled) -> Unit` composable lambda, the same shape as the detailContent slot, and
 * that lambda calls ListCellLabelWithCaptions. Every PlaceholderContent slot is drawn by calling
 * its content() with a PlaceholderContentParameter that carries a theme style, a color, the
 * enabled flag, a text alignment taken from horizontalAlignment, and a test tag.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifNotNull

/**
 * The row's enabled flag goes to every slot lambda and to the click modifier. When the row is
 * disabled the slots are still drawn; only the click is gated. testTags is shared by the
 * container, the leading slot, the content and the trailing slot.
 */
@Composable
fun ListCellBase(
    content: @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit,
    showDivider: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    cellBackgroundModifier: Modifier = Modifier,
    leadingCompose: (@Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit)? = null,
    trailingCompose: (@Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit)? = null,
    detailContent: (@Composable (enabled: Boolean) -> Unit)? = null,
    contentMinHeight: Dp? = null,
    verticalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    detailContentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    onListCellClick: (() -> Unit)? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags()
) {
    // ifNotNull gets the click handler and a builder that turns it into a clickable gated by
    // enabled, so a row with no handler gets no click modifier from this step.
    val rootModifier = modifier
        .ifNotNull(onListCellClick) { onClick ->
            Modifier.clickable(enabled = enabled, onClick = onClick)
        }

    // The width fills the parent and the height wraps, so the children's constraints below set how
    // tall the row is.
    ConstraintLayout(rootModifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // All six references are created on every pass, even when the divider or the detail
        // content is absent, because the content and trailing boxes link to detailConstrainedBox.
        val (
            startConstrainedBox,
            contentConstrainedBox,
            endConstrainedBox,
            dividerConstrainedBox,
            backgroundBox,
            detailConstrainedBox
        ) = createRefs()

        // SpreadInside pins the leading box to the parent start and the trailing box to the parent
        // end. The content box's fillToConstraints width then takes whatever width is left between
        // them.
        createHorizontalChain(
            startConstrainedBox,
            contentConstrainedBox,
            endConstrainedBox,
            chainStyle = ChainStyle.SpreadInside
        )

        // The background runs from the parent top only down to the content box's bottom, across
        // the full width. The detail area below the content is not covered by it.
        Box(
            modifier = cellBackgroundModifier
                .constrainAs(backgroundBox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(contentConstrainedBox.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .testTag(testTags.container)
        )

        // The leading box has no horizontal links of its own; the chain places it. Linking its top
        // and bottom to the content box centers it on the content row, not on the whole cell.
        Box(modifier =Modifier.constrainAs(startConstrainedBox) {
            top.linkTo(contentConstrainedBox.top)
            bottom.linkTo(contentConstrainedBox.bottom)
        }) {
            // When leadingCompose is present, invoke returns Unit, so the spacer is used only when
            // the slot is null. The spacer keeps the content from touching the start edge.
            leadingCompose?.invoke(enabled, testTags) ?: Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
        }

        // With detail content, the content's bottom is tied to the detail box's top, so the two
        // stack vertically. Without it, the content reaches the parent bottom. defaultMinSize sits
        // outside the padding, so the minimum includes the padding: with a 48dp minimum and 8dp
        // vertical padding, the content itself is given at least 32dp.
        val contentModifier = Modifier
            .constrainAs(contentConstrainedBox) {
                start.linkTo(startConstrainedBox.end)
                end.linkTo(endConstrainedBox.start)
                top.linkTo(parent.top)
                if (detailContent != null) {
                    bottom.linkTo(detailConstrainedBox.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
                width = Dimension.fillToConstraints
            }
            .then(contentMinHeight?.let { minHeight -> Modifier.defaultMinSize(minHeight = minHeight) } ?: Modifier)
            .padding(vertical = verticalPadding)
        // CenterStart centers the content vertically within the padded minimum height and keeps it
        // at the start edge.
        Box(
            modifier = contentModifier,
            contentAlignment = Alignment.CenterStart
        ) {
            content(enabled, testTags)
        }

        // The trailing box copies the content box's vertical links, minimum height and padding, so
        // its CenterEnd content lines up with the content row. The chain sets its horizontal
        // position.
        val endModifier = Modifier
            .constrainAs(endConstrainedBox) {
                top.linkTo(contentConstrainedBox.top)
                if (detailContent != null) {
                    bottom.linkTo(detailConstrainedBox.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
            }
            .then(contentMinHeight?.let { minHeight -> Modifier.defaultMinSize(minHeight = minHeight) } ?: Modifier)
            .padding(vertical = verticalPadding)
        Box(
            modifier = endModifier,
            contentAlignment = Alignment.CenterEnd
        ) {
            // With no trailing slot the box stays empty, so the content stretches to the end edge.
            trailingCompose?.invoke(enabled, testTags)
        }

        // The detail box is composed even when detailContent is null, as an empty box below the
        // content. ListCellContentAlign starts it under the content box, past the leading slot.
        // Any other alignment starts it at the parent's start edge.
        Box(
            modifier = Modifier.constrainAs(detailConstrainedBox) {
                top.linkTo(contentConstrainedBox.bottom)
                if (detailContentAlignment == ListCellDetailContentAlignment.ListCellContentAlign) {
                    start.linkTo(contentConstrainedBox.start)
                } else {
                    start.linkTo(parent.start)
                }
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        ) {
            detailContent?.invoke(enabled)
        }

        // The divider starts at the content box's start, so it is inset past the leading slot, and
        // it runs to the parent end on the bottom edge. No other box links to it.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .constrainAs(dividerConstrainedBox) {
                        start.linkTo(contentConstrainedBox.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .height(1.dp)
                    .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
            )
        }
    }

}

/**
 * Each non-null string is wrapped in PlaceholderContent.Text with the same maxLines, and a null
 * string leaves its slot empty. captionBottomTopLeft is passed on as captionBottomRight. The
 * returned lambda is not composable-annotated at creation; the call happens only when a host
 * invokes it with enabled.
 */
fun listCellLabelWithCaptions(
    captionTop: String?,
    label: String?,
    captionBottom: String?,
    modifier: Modifier = Modifier,
    captionBottomBottom: String? = null,
    captionBottomTopLeft: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    textTruncated: Boolean = false,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    val maxLines = defineMaxLines(textTruncated)

    ListCellLabelWithCaptions(
        captionTop = captionTop?.let { PlaceholderContent.Text(it, maxLines) },
        label = label?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottom = captionBottom?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottomRight = captionBottomTopLeft?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottomBottom = captionBottomBottom?.let { PlaceholderContent.Text(it, maxLines) },
        horizontalAlignment = horizontalAlignment,
        enabled = enabled,
        modifier = modifier,
        testTags = testTags
    )
}

/**
 * PlaceholderContent values are passed through unchanged, so there is no textTruncated option
 * here; any line limit comes from the PlaceholderContent itself.
 */
fun listCellLabelWithCaptions(
    captionTop: PlaceholderContent?,
    label: PlaceholderContent?,
    captionBottom: PlaceholderContent?,
    modifier: Modifier = Modifier,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomRight: PlaceholderContent? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    ListCellLabelWithCaptions(
        captionTop = captionTop,
        label = label,
        captionBottom = captionBottom,
        captionBottomRight = captionBottomRight,
        captionBottomBottom = captionBottomBottom,
        horizontalAlignment = horizontalAlignment,
        enabled = enabled,
        modifier = modifier,
        testTags = testTags
    )
}

/**
 * Its body is identical to the String overload of listCellLabelWithCaptions, including the
 * captionBottomTopLeft-to-captionBottomRight mapping.
 */
@Deprecated("Please use <listCellLabelWithCaptions> instead.")
fun listCellLabelWithCaptionsWithoutLoading(
    captionTop: String?,
    label: String?,
    captionBottom: String?,
    modifier: Modifier = Modifier,
    captionBottomBottom: String? = null,
    captionBottomTopLeft: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    textTruncated: Boolean = false,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    val maxLines = defineMaxLines(textTruncated)

    ListCellLabelWithCaptions(
        captionTop = captionTop?.let { PlaceholderContent.Text(it, maxLines) },
        label = label?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottom = captionBottom?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottomRight = captionBottomTopLeft?.let { PlaceholderContent.Text(it, maxLines) },
        captionBottomBottom = captionBottomBottom?.let { PlaceholderContent.Text(it, maxLines) },
        horizontalAlignment = horizontalAlignment,
        enabled = enabled,
        modifier = modifier,
        testTags = testTags
    )
}

/**
 * Its body is identical to the PlaceholderContent overload of listCellLabelWithCaptions.
 */
@Deprecated("Please use <listCellLabelWithCaptions> instead.")
fun listCellLabelWithCaptionsWithoutLoading(
    captionTop: PlaceholderContent?,
    label: PlaceholderContent?,
    captionBottom: PlaceholderContent?,
    modifier: Modifier = Modifier,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomRight: PlaceholderContent? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    ListCellLabelWithCaptions(
        captionTop = captionTop,
        label = label,
        captionBottom = captionBottom,
        captionBottomRight = captionBottomRight,
        captionBottomBottom = captionBottomBottom,
        horizontalAlignment = horizontalAlignment,
        enabled = enabled,
        modifier = modifier,
        testTags = testTags
    )
}

/**
 * Draws the slots top to bottom in this order: top caption, label, a row of bottom caption and
 * right caption, then the bottom-most caption. A null slot is skipped. Every caption uses caption2
 * with tintSecondary, while the label uses labelTextStyle with tintPrimary.
 */
@Composable
fun ListCellLabelWithCaptions(
    captionTop: PlaceholderContent?,
    label: PlaceholderContent?,
    captionBottom: PlaceholderContent?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    captionBottomRight: PlaceholderContent? = null,
    captionBottomBottom: PlaceholderContent? = null,
    labelTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: LabelCellTestTags,
) {
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
    ) {
        // The safe call on captionTop makes content() nullable here, hence the second safe call
        // before invoke.
        captionTop?.content()?.invoke(
            PlaceholderContentParameter(
                baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                enabled = enabled,
                textAlign = toTextAlign(horizontalAlignment),
                testTag = testTags.topLabel
            )
        )
        // The Row and the wrap-width Box around the label are composed only when a label is given.
        label?.let {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.wrapContentWidth()) {
                    label.content()(
                        PlaceholderContentParameter(
                            baseStyle = labelTextStyle,
                            baseColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                            enabled = enabled,
                            textAlign = toTextAlign(horizontalAlignment),
                            testTag = testTags.label
                        )
                    )
                }
            }
        }
        // This row is composed even when both bottom captions are null; it is then empty.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            captionBottom?.content()?.invoke(
                PlaceholderContentParameter(
                    baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                    baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                    enabled = enabled,
                    textAlign = toTextAlign(horizontalAlignment),
                    testTag = testTags.bottomLabel
                )
            )
            // The padding_0_5 spacer is added only together with the right caption. A lone bottom
            // caption therefore gets no trailing gap.
            captionBottomRight?.let {
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                captionBottomRight.content()(
                    PlaceholderContentParameter(
                        baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                        baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = enabled,
                        textAlign = toTextAlign(horizontalAlignment),
                        testTag = testTags.bottomRightLabel
                    )
                )
            }
        }
        // The bottom-most caption sits under the whole caption row, with its own test tag.
        captionBottomBottom?.content()?.invoke(
            PlaceholderContentParameter(
                baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                enabled = enabled,
                textAlign = toTextAlign(horizontalAlignment),
                testTag = testTags.bottomBottomLabel
            )
        )
    }
}

/**
 * Draws a required subtitle in the subtitle style, plus an optional caption1 line below it. Both
 * use the alignment and enabled flag passed in.
 */
@Composable
fun ListCellSubtitleWithText(
    subtitle: PlaceholderContent,
    textBottom: PlaceholderContent?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: ListCellUDSTestTags
) {
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // weight with fill=false lets the subtitle shrink to the width the Row has left, but
            // it never stretches wider than its own content.
            Box(Modifier.weight(1f, fill = false)) {
                subtitle.content()(
                    PlaceholderContentParameter(
                        baseStyle = UnifiedDesignSystemTheme.typography.subtitle,
                        baseColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                        enabled = enabled,
                        textAlign = toTextAlign(horizontalAlignment),
                        testTag = testTags.leftContentSubtitle
                    )
                )
            }
        }
        // The padding_1_0 top gap is part of the optional row, so a subtitle alone has no extra
        // space below it.
        textBottom?.let {
            Row(
                modifier = Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                textBottom.content()(
                    PlaceholderContentParameter(
                        baseStyle = UnifiedDesignSystemTheme.typography.caption1,
                        baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = enabled,
                        textAlign = toTextAlign(horizontalAlignment),
                        testTag = testTags.leftContentSubtitleText
                    )
                )
            }
        }
    }
}

/**
 * When truncated, each text is capped at two lines. Otherwise Int.MAX_VALUE leaves the line count
 * in effect unlimited.
 */
private fun defineMaxLines(textTruncated: Boolean): Int = if (textTruncated) 2 else Int.MAX_VALUE

/**
 * Only the three standard horizontal alignments map to a TextAlign. Any other
 * Alignment.Horizontal, such as a custom bias, yields null and is passed on as is.
 */
private fun toTextAlign(horizontal: Alignment.Horizontal): TextAlign? = when (horizontal) {
    Alignment.Start -> TextAlign.Start
    Alignment.End -> TextAlign.End
    Alignment.CenterHorizontally -> TextAlign.Center
    else -> null
}

/**
 * The preview fills every slot with plain text and turns on the divider, so all boxes and the
 * detail row appear at once.
 */
@CompactPreview
@Composable
fun ListCellBasePreview() {
    UnifiedDesignSystemTheme {
        ListCellBase(
            leadingCompose = { _: Boolean, _: ListCellUDSTestTags -> Text(text = "leading") },
            content = { _: Boolean, _: ListCellUDSTestTags -> Text(text = "content") },
            trailingCompose = { _: Boolean, _: ListCellUDSTestTags -> Text(text = "trailing") },
            detailContent = { Text(text = "detailed") },
            showDivider = true,
            enabled = true,
            modifier = Modifier
        )
    }
}
