package com.garmeren.mobrix.design.pager

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * One dot per page; the selected page's dot is stretched and drawn in the action tint. A disabled
 * indicator (for example while its pager loads) is dimmed.
 */
@Composable
fun PageIndicatorUDS(
    itemsSize: Int,
    selectedPage: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTags: PageIndicatorUDSTestTag = PageIndicatorUDSTestTag(),
) {
    Row(
        modifier = modifier.testTag(testTags.container),
        horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_0_5),
    ) {
        repeat(itemsSize) { page ->
            val selected = page == selectedPage
            val width by animateDpAsState(if (selected) 16.dp else 6.dp, label = "pageIndicatorDot")
            val color = if (selected) UnifiedDesignSystemTheme.colors.tintAction else UnifiedDesignSystemTheme.colors.tintTertiary
            Box(
                Modifier
                    .width(width)
                    .height(6.dp)
                    .background(color.applyEnabled(enabled), CircleShape)
            )
        }
    }
}

/** Indicator of a foundation pager, following its settled page. */
@Composable
fun PageIndicatorUDS(
    itemsSize: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = PageIndicatorUDS(itemsSize, pagerState.currentPage, modifier, enabled)

/**
 * Indicator of an accompanist pager. With [allowToSkipStates] it shows the page the pager is
 * heading to as soon as a swipe targets it; without, only the settled page.
 */
@Composable
fun PageIndicatorUDS(
    pagerState: com.google.accompanist.pager.PagerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    allowToSkipStates: Boolean = true,
) = PageIndicatorUDS(
    itemsSize = pagerState.pageCount,
    selectedPage = if (allowToSkipStates) pagerState.targetPage else pagerState.currentPage,
    modifier = modifier,
    enabled = enabled,
)

/** Sample: the indicator of a four-page foundation pager. */
@Composable
internal fun PageIndicatorExample() {
    val state = androidx.compose.foundation.pager.rememberPagerState { 4 }
    PageIndicatorUDS(itemsSize = 4, pagerState = state)
}

/** Sample: the indicator of a four-page accompanist pager. */
@Composable
internal fun PageIndicatorExampleAccompanist() {
    val state = com.google.accompanist.pager.rememberPagerState()
    com.google.accompanist.pager.HorizontalPager(count = 4, state = state) {}
    PageIndicatorUDS(pagerState = state)
}
