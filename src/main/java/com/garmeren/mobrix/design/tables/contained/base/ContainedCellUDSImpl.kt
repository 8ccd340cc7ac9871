/*
 * Builds a contained table cell in Compose. ContainedCellUDSImpl reads colors, text styles and
 * default decorations from the style, wraps any caller-supplied leading or trailing content in
 * fixed-size centered holders, and passes everything to BaseContainedCellUDS with CellContent as
 * the body. The trailing slot stays empty only for a cell with no click handler and no trailing
 * argument. CellContent stacks the primary text above a row of up to two secondary texts, and
 * picks the single-line text style when neither secondary text is given.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.contained.ContainedCellUDSTestTags
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.ContentDecoration

/**
 * Displays a formatted cell UI with an optional leading and trailing icon.
 *
 * @param primaryText Main text of the cell.
 * @param style [ContainedCellUDSStyle] with defaults for color, border, text and content color.
 * @param secondaryFirstText First secondary text, shown below the primary text.
 * @param secondarySecondText Second secondary text, shown next to the first secondary text.
 * @param onClick Callback to make cell clickable.
 * @param onClickLabel Semantic / accessibility label for the `onClick` action.
 * @param padding Padding of the cell's content.
 * @param shape [Shape] to apply to the cell's border.
 * @param elevation Elevation of the cell.
 * @param testTags Collection of Compose related test tags.
 * @param leading Leading Composable decoration.
 * @param trailing Trailing Composable decoration.
 */
@Composable
internal fun ContainedCellUDSImpl(
    primaryText: String,
    style: ContainedCellUDSStyle,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    secondaryFirstText: String? = null,
    secondarySecondText: String? = null,
    onClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    padding: PaddingValues = PaddingValues(
        horizontal = ContainedCellUDSDefaults.contentHorizontalPadding,
        vertical = ContainedCellUDSDefaults.contentVerticalPadding,
    ),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    testTags: ContainedCellUDSTestTags = ContainedCellUDSTestTags(),
) {
    val leadingImpl: (@Composable () -> Unit)? =
        if (leading != null) {
            {
                Box(
                    modifier = Modifier
                        .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .height(UnifiedDesignSystemTheme.spaces.padding_5)
                        .testTag(testTags.holderLeftIcon),
                    contentAlignment = Alignment.Center,
                ) {
                    // Passes the style's leading color to ContentDecoration as contentColor,
                    // together with the caller's content.
                    ContentDecoration(
                        contentColor = style.leadingColor().value,
                        content = leading,
                    )
                }
            }
        } else {
            null
        }
    // Mirrors the leading holder, but uses the holderRightIcon tag and the style's trailing color.
    val trailingImpl: (@Composable () -> Unit)? =
        if (trailing != null) {
            {
                Box(
                    modifier = Modifier
                        .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .height(UnifiedDesignSystemTheme.spaces.padding_5)
                        .testTag(testTags.holderRightIcon),
                    contentAlignment = Alignment.Center,
                ) {
                    ContentDecoration(
                        contentColor = style.trailingColor().value,
                        content = trailing,
                    )
                }
            }
        } else {
            null
        }
    // Caller-supplied leading content always takes precedence. Otherwise style.defaultLeading() is
    // used as returned, without the sized holder box.
    val leadingIcon = leadingImpl ?: style.defaultLeading()
    // With no onClick and no trailing argument, the result is null. With onClick set but no
    // trailing argument, the result is style.defaultTrailing(). With a trailing argument, the
    // wrapped trailing content is used whether or not the cell is clickable.
    val trailingIcon = if (onClick == null && trailingImpl == null) null else trailingImpl ?: style.defaultTrailing()
    val containerColor = style.backgroundColor().value
    // The content color comes from the background color through udsContentColorFor, not from a
    // separate style entry.
    val contentColor: Color = udsContentColorFor(backgroundColor = style.backgroundColor().value)

    // The border width is fixed by ContainedCellUDSDefaults, and only the border color comes from
    // the style.
    val borderStroke = BorderStroke(ContainedCellUDSDefaults.borderWidth, style.borderColor().value)
    // Adds outer spacing of padding_2_0 horizontally and padding_1_0 vertically, plus a minimum
    // height of padding_8. Because the caller's modifier is appended afterwards with then, this
    // spacing always wraps whatever the caller adds.
    val modifierImpl = Modifier
        .padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
        )
        .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_8)

    // The onClick lambda passed here is never null, since it only forwards to the optional
    // handler. Whether the cell reacts to clicks is controlled by isClickable, which is true only
    // when onClick was supplied.
    BaseContainedCellUDS(
        onClick = { onClick?.invoke() },
        content = {
            CellContent(
                primaryText = primaryText,
                secondaryFirstText = secondaryFirstText,
                secondarySecondText = secondarySecondText,
                singleLineTextStyle = style.singleLineTextStyle().value,
                primaryTextStyle = style.primaryTextStyle().value,
                secondaryFirstTextStyle = style.secondaryFirstTextStyle().value,
                secondarySecondTextStyle = style.secondarySecondTextStyle().value,
                testTags = testTags,
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        containerColor = containerColor,
        contentColor = contentColor,
        borderStroke = borderStroke,
        padding = padding,
        modifier = modifierImpl.then(modifier),
        shape = shape,
        elevation = elevation,
        isClickable = onClick != null,
        onClickLabel = onClickLabel,
    )
}

/**
 * @see BaseContainedCellUDS
 */
@Composable
private fun RowScope.CellContent(
    primaryText: String,
    secondaryFirstText: String? = null,
    secondarySecondText: String? = null,
    singleLineTextStyle: TextStyle,
    primaryTextStyle: TextStyle,
    secondaryFirstTextStyle: TextStyle,
    secondarySecondTextStyle: TextStyle,
    testTags: ContainedCellUDSTestTags = ContainedCellUDSTestTags(),
) {
    // weight(1f) gives the text column all the row width left over by the leading and trailing
    // slots, so the trailing slot is pushed to the row's end.
    Column(
        modifier = Modifier.weight(1.0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The single-line style applies only when both secondary texts are null. If either one is
        // given, even alone, the primary text uses primaryTextStyle.
        Text(
            modifier = Modifier.testTag(testTags.title),
            text = primaryText,
            style =
                if (secondaryFirstText == null && secondarySecondText == null) {
                    singleLineTextStyle
                } else {
                    primaryTextStyle
                },
        )

        // This row is always emitted, even when it has no children. The two secondary texts sit
        // side by side from the start edge, with no spacing added between them.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each secondary text is shown only when it is non-null, so the second one can appear
            // without the first.
            if (secondaryFirstText != null) {
                Text(
                    modifier = Modifier.testTag(testTags.firstSubtitle),
                    text = secondaryFirstText,
                    style = secondaryFirstTextStyle,
                )
            }
            if (secondarySecondText != null) {
                Text(
                    modifier = Modifier.testTag(testTags.secondSubtitle),
                    text = secondarySecondText,
                    style = secondarySecondTextStyle,
                )
            }
        }
    }
}
