package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.textSkeleton

/**
* The WidgetHeaderUDS composable represents the header section of a widget within the Unified Design System.
* It provides a customizable title, optional font style, and optional right slot for an action element.
*
* @param title Text for the widget heading.
* @param modifier This modifier allows you to customize the appearance and layout of the overall Widget Header. E.g. you can to set widget width using .fillMaxWidth() and/or set paddings using .padding().
* @param rightSlot Optional parameter for an action slot on the right side of the widget header. It is represented by an [ActionSlot] object.
*     - TextAction - A text-based action consist of button text and button Listener.
*     - IconAction - A icon-based action consist of icon function in composable and button Listener.
* @param enabled Whether the component is enabled. Optional flag to define is widget enabled or disabled. In both cases it is visible on the screen, but when it is disabled, actions of inner elements are disabled.
* @param size The [WidgetHeaderSize] of the widget header. Optional parameter to define the size of the widget header. Default is [WidgetHeaderSize.Large].
*     - Small - Defined by [RBIFontStyles.UDS_BodyLarge] heading.
*     - Default - Defined by [RBIFontStyles.UDS_MobileHeadline2] heading.
*     - Large - Defined by [RBIFontStyles.UDS_MobileHeadline1] heading.
* @param testTags Set of testing tags for the widget ([WidgetHeaderUDSTestTags]).
*
* #### Accessibility#
* * Accessibility is implemented. The inherited text accessibility is implemented. Please follow the instructions on [textSkeleton]
* * TestTags are implemented.
*
* @sample SwiperUDSExamplePreview
**/
@Composable
fun WidgetHeaderUDS(
    title: String,
    modifier: Modifier = Modifier,
    rightSlot: ActionSlot? = null,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    size: WidgetHeaderSize = WidgetHeaderSize.Large,
    testTags: WidgetHeaderUDSTestTags = WidgetHeaderUDSTestTags(),
) {
    // Provides LocalSkeleton again with the `skeleton` argument, so textSkeleton and the right
    // slot's content read this value. With the default argument, the surrounding value passes
    // through unchanged.
    CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
        Column(
            modifier = modifier.testTag(testTags.container),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The minimum height keeps the row at least padding_7 tall with the small text style.
            // The title and action are centered vertically within that height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = UnifiedDesignSystemTheme.spaces.padding_7),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the title only the width left after the right slot is measured,
                // so a long title is cut to one ellipsized line instead of pushing the action out
                // of the row. The end padding is dropped when a slot is present, so the action
                // sits right after the title.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        )
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            end = if (rightSlot == null) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp
                        )
                        .textSkeleton(size.textStyle())
                        .testTag(testTags.title),
                    text = title,
                    style = size.textStyle(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                )
                // Nothing is drawn when rightSlot is null. `enabled` is passed only to the slot
                // and has no effect on the title.
                rightSlot?.content()?.invoke(enabled, testTags.action)
            }
        }
    }
}

@DevPreview
@Composable
fun SwiperUDSExamplePreview() {
    // Draws the example once for each theme, so colors and text styles can be compared side by
    // side.
    AllThemesColumnUDS {
        WidgetHeaderUDSExample()
    }
}

@Composable
internal fun WidgetHeaderUDSExample() {
    WidgetHeaderUDS(
        title = "Widget title",
        rightSlot = ActionSlot.TextAction("Action", {}),
        size = WidgetHeaderSize.Default
    )
}
