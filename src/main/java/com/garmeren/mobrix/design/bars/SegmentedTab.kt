/*
 * Draws a row of text tabs with a moving underline under the chosen tab, and tracks which tab is
 * chosen in local state. Each tab shows its label on one line in the theme's button style. A click
 * on a tab runs that tab's own handler, then the shared callback, and then moves the selection.
 * The scrollable flag picks either a scrolling row or a fixed-width row. Both kinds of row use the
 * same tab content and the same indicator. The example functions below show both kinds.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
fun SegmentedTabUDS(
    tabs: List<TabUDS>,
    scrollable: Boolean,
    modifier: Modifier = Modifier,
    selectedTab: Int = 0,
    testTags: SegmentedTabUDSTestTags = SegmentedTabUDSTestTags(),
    onTabClick: ((index: Int) -> Unit)? = null,
) {
    // Keying remember on selectedTab resets the local choice whenever the caller passes a new
    // value; otherwise clicks alone drive it, e.g. selectedTab 1 then a click on index 3 leaves 3
    // selected until the caller sends a different selectedTab.
    val tab = remember(selectedTab) { mutableStateOf(selectedTab) }
    // Every tab and every title gets the same test tag, so tests tell them apart by position, not
    // by tag.
    val tabComposables: (@Composable () -> Unit) = {
        tabs.forEachIndexed { index, tabUDS ->
            Tab(
                selected = index == tab.value,
                onClick = {
                    tabUDS.onClick.invoke()
                    onTabClick?.invoke(index)
                    tab.value = index
                },
                modifier = Modifier.testTag(testTags.tab),
                text = {
                    Text(
                        text = tabUDS.text,
                        modifier = Modifier.testTag(testTags.tabTitle),
                        maxLines = 1,
                        style = UnifiedDesignSystemTheme.typography.button,
                    )
                },
            )
        }
    }
    // Precondition: tab.value must lie in 0 until tabs.size, because tabPositions is indexed by it
    // directly and a selectedTab outside that range would throw.
    val indicator: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
        TabRowDefaults.Indicator(
            color = UnifiedDesignSystemTheme.colors.tintAction,
            modifier = Modifier
                .tabIndicatorOffset(tabPositions[tab.value])
                .testTag(testTags.indicator),
        )
    }
    // The scrollable row pads only the start, sets edgePadding to zero and carries no container
    // tag; the fixed row pads both sides, tags the container and removes the divider.
    if (scrollable) {
        ScrollableTabRow(
            selectedTabIndex = tab.value,
            modifier = modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0),
            backgroundColor = Color.Transparent,
            contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
            edgePadding = 0.dp,
            indicator = indicator,
            tabs = tabComposables
        )
    } else {
        TabRow(
            selectedTabIndex = tab.value,
            modifier = modifier
                .padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0
                )
                .testTag(testTags.container),
            backgroundColor = Color.Transparent,
            contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
            indicator = indicator,
            divider = {},
            tabs = tabComposables
        )
    }
}

/**
 * Shows the example inside AllThemesColumnUDS.
 */
@PreviewTheme
@Suppress("FunctionMaxLength")
@Composable
fun SegmentedTabUDSExamplePreview() {
    AllThemesColumnUDS {
        SegmentedTabUDSExample()
    }
}

@Composable
@Suppress("MagicNumber")
internal fun SegmentedTabUDSExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed row with four tabs, Tab0 to Tab3, with the first one selected.
        SegmentedTabUDS(
            tabs = (0..3).map { index ->
                TabUDS(
                    text = "Tab$index",
                    onClick = {}
                )
            },
            scrollable = false,
            selectedTab = 0,
            onTabClick = {})
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
    // A scrollable row with five longer labels, with the second one selected.
    SegmentedTabUDS(
        tabs = (0..4).map { index ->
            TabUDS(
                text = "Longer Tab $index",
                onClick = {}
            )
        },
        scrollable = true,
        selectedTab = 1,
        onTabClick = {
        })
    }
}
