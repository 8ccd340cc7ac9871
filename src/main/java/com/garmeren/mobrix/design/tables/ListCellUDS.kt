package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * List cell component used to create structured list cells displaying labels, optional leading icons or images,
 * and trailing elements like pills, icons, or images.
 *
 * Features:
 *
 *  * On Click Action: Each cell can contain an onClick action. Click on list cell activates the
 * same corresponding action of any trailing clickable element (pill, image, or icon), even if that element is not explicitly clickable.
 *  * Skeleton Mode: The skeleton state is provided to the whole cell content; the badge is shown as a shimmer using an `ifThen` modifier.
 *
 * @param label The primary label displayed in the cell
 * @param modifier Modifier for the list cell wrapper
 * @param cellBackgroundModifier Modifier for the background of the cell.
 * @param leading Optional leading element of the cell
 * @param trailing Optional trailing element (pill, icon, image) of the cell
 * @param defaultMinHeight [ListCellUDSDefaults.SmallMinHeight] or [ListCellUDSDefaults.MediumMinHeight]
 * @param verticalPadding internal padding inside the cell
 * @param enabled Whether the list cell interactive and displayed in normal state
 * @param skeleton Whether the list cell should be displayed as a loading skeleton.
 * It is provided to the content through [LocalSkeleton], so the user doesn't need to pass it to each subelement
 * @param showDivider Whether to show a divider below the cell
 * @param badgeDigit optional digit to display a badge on the right of the text.
 * @param labelTruncate if false, txt in paragraph mode - not truncated
 * @param testTags contains set of test tags element to apply
 * @param onListCellClick The action to be carried out when the list cell is clicked/tapped.
 *
 * See [ListCellUDSPreview] for an example.
 *
 * **Contains public API: Yes**
 */
@Composable
public fun ListCellUDS(
    label: ListCellUDSLabel,
    modifier: Modifier = Modifier,
    cellBackgroundModifier: Modifier = Modifier,
    leading: ListCellUDSLeading = ListCellUDSLeading.None,
    trailing: ListCellUDSTrailing? = null,
    defaultMinHeight: Dp = ListCellUDSDefaults.SmallMinHeight,
    verticalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    showDivider: Boolean = false,
    badgeDigit: Int? = null,
    labelTruncate: Boolean = false,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    onListCellClick: (() -> Unit)? = null,
) {
    // The default for skeleton reads the enclosing LocalSkeleton, and re-providing it here lets
    // label, leading and trailing content read the same state without each taking a skeleton
    // argument.
    CompositionLocalProvider(LocalSkeleton provides Skeleton(visible = skeleton)) {
        // The enabled in these lambdas is the value ListCellBase passes back and shadows the outer
        // parameter.
        ListCellBase(
            content = { enabled, cellTestTags ->
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the label all width left after the badge and spacer, so
                    // those stay pinned at the end and a long label wraps or truncates inside this
                    // box.
                    Box(modifier = Modifier.weight(1f)) {
                        // content() returns a composable that takes one parameter object, so the
                        // truncation flag and test tags travel together.
                        label.content()(
                            ListCellUDSLabelContentParameter(
                                enabled,
                                labelTruncate,
                                cellTestTags
                            )
                        )
                    }
                    // With a null badgeDigit there is no badge and no start padding, so the label
                    // runs up to the spacer.
                    badgeDigit?.let { digit ->
                        BadgeUDS(
                            digit = digit,
                            modifier = Modifier
                                .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0)
                                .ifThen(skeleton) {
                                    // The badge itself gets skeleton = false, so in skeleton mode
                                    // only this circular shimmer is drawn over it, matching its
                                    // round shape.
                                    Modifier.shimmer(
                                        true,
                                        shape = CircleShape
                                    )
                                },
                            style = BadgeStyle.Danger,
                            skeleton = false
                        )
                    }
                    //Always keep space for trailing element, if provided or not
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
            },
            showDivider = showDivider,
            enabled = enabled,
            // Semantics merged into a single node so that the cell gets
            // the click as an input action
            modifier = Modifier
                .semantics(mergeDescendants = true, properties = {
                    trailing?.listCellSemantics(enabled && !skeleton, this, onListCellClick)
                })
                .then(modifier),
            cellBackgroundModifier = cellBackgroundModifier,
            leadingCompose = { enabled, cellTestTags ->
                leading.content()(enabled, cellTestTags)
            },
            trailingCompose = { enabled, cellTestTags ->
                Box(modifier = Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                    //Handler is passed forward in order to click the list item to perform the same action
                    //as one of the clickable trailing elements - pill, icon or png.
                    trailing?.content(onListCellClick)?.invoke(enabled, cellTestTags)
                }
            },
            onListCellClick = onListCellClick,
            contentMinHeight = defaultMinHeight,
            verticalPadding = verticalPadding,
            testTags = testTags
        )
    }
}

@Preview
@Composable
fun ListCellUDSPreview() {
    UnifiedDesignSystemTheme {
        Column {
            // Two identical cells are stacked so the divider from showDivider = true shows between
            // rows.
            ListCellUDSExample()
            ListCellUDSExample()
        }
    }
}

@Composable
private fun ListCellUDSExample() {
    // A non-null, empty click handler is passed so the pill in this sample is given the cell's
    // click action through content(onListCellClick) and the semantics block.
    ListCellUDS(
        label = ListCellUDSLabel.Label("Additional Data"),
        leading = ListCellUDSLeading.Icon(
            painter = painterResource(R.drawable.ui_ic_invoice_info),
            contentDescription = "info"
        ),
        trailing = ListCellUDSTrailing.Pill(
            label = "Required info",
            style = PillUDSDefaults.warningStyle()
        ),
        defaultMinHeight = ListCellUDSDefaults.MediumMinHeight,
        showDivider = true,
        onListCellClick = { }
    )
}
