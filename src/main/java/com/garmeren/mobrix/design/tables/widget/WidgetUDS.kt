package com.garmeren.mobrix.design.tables.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDSTestTags
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

/**
 * Widget container that renders [content] on a card surface, without a header.
 *
 * ## Visual structure
 * - Optional header (via [WidgetHeaderUDS]), only shown by the overload that takes a title.
 * - Content slot placed in a full-width row.
 *
 * ## Slots / components and layout details
 * - **container**: Outer column padded by `padding_2_0` horizontally and `padding_1_0` vertically for
 *   [WidgetStyle.Card], or by `padding_1_0` at the bottom for [WidgetStyle.Default].
 * - **card**: Card surface with `surfaceBaseline` background. [WidgetStyle.Card] uses the `radius4` shape and a 1dp
 *   elevation, [WidgetStyle.Default] a rectangle shape without elevation.
 * - **body**: Full-width row with top alignment, optionally padded by `padding_2_0`.
 *
 * ## Composition examples
 * ```kotlin
 * WidgetUDS(
 *     style = WidgetStyle.Default,
 *     content = { SampleWidgetContent() }
 * )
 * ```
 * See [WidgetUDSWithoutHeaderExample] for a runnable preview.
 *
 * @param modifier Optional modifier applied to the card.
 * @param style Visual treatment preset (card-like or plain).
 * @param tags Test tags for the optional header, its title and action, and the body.
 * @param applyInnerPaddings Whether body content receives the default inner padding on all sides.
 * @param content Custom widget body content.
 */
@Composable
fun WidgetUDS(
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    tags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The ambient skeleton flag is read here and passed down, so the body re-provides the same
    // value it inherited.
    val skeleton = LocalSkeleton.current.visible

    WidgetUDS(
        modifier = modifier,
        style = style,
        title = null,
        rightSlot = null,
        size = null,
        tags = tags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = skeleton,
        content = content,
    )
}

/**
 * Widget container with a [WidgetHeaderUDS] header above [content].
 *
 * ```kotlin
 * WidgetUDS(
 *     title = "Current Account",
 *     rightSlot = ActionSlot.TextAction("Action") { },
 *     style = WidgetStyle.Card,
 *     size = WidgetHeaderSize.Default,
 *     content = { SampleWidgetContent() }
 * )
 * ```
 * See [WidgetUDSWithHeaderExample] for a runnable preview.
 *
 * @param title Widget title rendered in the header.
 * @param rightSlot Optional trailing action content rendered at the end of the header.
 * @param modifier Optional modifier applied to the card and the header.
 * @param style Visual treatment preset (card-like or plain).
 * @param size Header size preset.
 * @param tags Test tags for the header, its title and action, and the body.
 * @param applyInnerPaddings Whether body content receives the default inner padding on all sides.
 * @param skeleton Whether the header and content show skeleton placeholders.
 * @param content Custom widget body content.
 */
@Composable
fun WidgetUDS(
    title: String,
    rightSlot: ActionSlot?,
    modifier: Modifier = Modifier,
    style: WidgetStyle = WidgetStyle.Card,
    size: WidgetHeaderSize = WidgetHeaderSize.Default,
    tags: WidgetUDSTestTags = WidgetUDSTestTags(),
    applyInnerPaddings: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    content: @Composable () -> Unit,
) {
    // The skeleton default reads the ambient flag at the call site. An explicit value overrides it
    // for both the header and the content.
    WidgetUDS(
        modifier = modifier,
        style = style,
        title = title as String?,
        rightSlot = rightSlot,
        size = size,
        tags = tags,
        applyInnerPaddings = applyInnerPaddings,
        skeleton = skeleton,
        content = content,
    )
}

/**
 * This is the shared implementation behind both public overloads. A null title or size means no
 * header, and rightSlot is used only when a header is drawn.
 */
@Composable
private fun WidgetUDS(
    modifier: Modifier,
    style: WidgetStyle,
    title: String?,
    rightSlot: ActionSlot?,
    size: WidgetHeaderSize?,
    tags: WidgetUDSTestTags,
    applyInnerPaddings: Boolean,
    skeleton: Boolean,
    content: @Composable () -> Unit,
) {
    // This outer padding sits outside the card and is not reachable through the caller's modifier.
    // Default keeps only the bottom gap, so plain widgets span the full width.
    Column(
        modifier = when (style) {
            WidgetStyle.Card -> Modifier.padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )

            WidgetStyle.Default -> Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val shape = when (style) {
            WidgetStyle.Card -> UnifiedDesignSystemTheme.shapes.radius4
            WidgetStyle.Default -> RectangleShape
        }
        // The caller's modifier goes on the card, so any size it sets applies inside the outer
        // padding.
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            elevation = when (style) {
                WidgetStyle.Card -> 1.dp
                WidgetStyle.Default -> 0.dp
            },
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A header is drawn only when both title and size are non-null. The public header
                // overload always passes both, and the no-header overload always passes null for
                // both.
                if (title != null && size != null) {
                    WidgetHeaderUDS(
                        title = title,
                        modifier = modifier,
                        rightSlot = rightSlot,
                        skeleton = skeleton,
                        size = size,
                        testTags = WidgetHeaderUDSTestTags(
                            tags.header,
                            tags.headerTitle,
                            tags.headerAction,
                        ),
                    )
                }
                // When applyInnerPaddings is true, this value pads the body on all four sides.
                // When it is false, content touches the card edges and the header.
                val padding2 = UnifiedDesignSystemTheme.spaces.padding_2_0
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .ifThen(applyInnerPaddings) {
                            Modifier.padding(padding2)
                        }
                        .testTag(tags.body),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Content sees this widget's skeleton flag, not the ambient one, so an
                    // explicit skeleton passed to the header overload also reaches nested
                    // skeleton-aware components.
                    CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Each variant is rendered once per theme by AllThemesColumnUDS.
 */
@Preview
@Composable
fun WidgetUDSExamplePreview() {
    AllThemesColumnUDS {
        WidgetUDSWithoutHeaderExample()
        WidgetUDSWithHeaderExample()
    }
}

@Preview
@Composable
fun WidgetUDSWithHeaderExample() {
    WidgetUDS(
        title = "Current Account",
        rightSlot = ActionSlot.TextAction("Action") { },
        style = WidgetStyle.Card,
        size = WidgetHeaderSize.Default,
    ) {
        SampleWidgetContent()
    }
}

@Preview
@Composable
fun WidgetUDSWithoutHeaderExample() {
    WidgetUDS(
        style = WidgetStyle.Default,
    ) {
        SampleWidgetContent()
    }
}

/**
 * This is static sample content with fixed text and no-op clicks, used only by the previews.
 */
@Composable
@Suppress("LongMethod")
private fun SampleWidgetContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "120.034,20",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline3,
            )
            Text(
                text = "EUR",
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        end = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    ),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body1,
            )
        }
        // An empty Spacer has no size of its own, so padding on all sides makes it 2 × padding_1_0
        // tall and wide; in this Column that is a vertical gap of twice padding_1_0.
        Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "Allowed debit to withdraw 1,000 EUR",
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption2,
            )
        }
        // The same rule gives a gap of 2 × padding_1_5 here, which is larger than the gap above.
        Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_5))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ButtonSmallUDS(
                text = "Payment",
                leadingImage = R.drawable.ui_ic_go_right,
                colors = ButtonSmallUDSDefaults.primaryButtonColors(),
                onClick = { },
            )
            // Inside the Row this Spacer adds a horizontal gap of 2 × padding_1_0 between the two
            // buttons.
            Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0))
            ButtonSmallUDS(
                text = "Transaction",
                leadingImage = R.drawable.ui_ic_arrows_left_right_outlined,
                colors = ButtonSmallUDSDefaults.outlinedButtonColors(),
                onClick = { },
            )
        }
    }
}
