/*
 * Wraps both the Compose Foundation pager and the older Accompanist pager behind one
 * HorizontalPagerUDS name, and each version can report page changes to an optional callback. Both
 * overloads watch state.currentPage with snapshotFlow inside a LaunchedEffect keyed on the state.
 * A new state object restarts that collection, while a new callback is picked up without a
 * restart. The Foundation overload gives every page a fixed width of 252dp and takes its page
 * count from the PagerState, not from count. The previews show a four-item pager on a themed
 * surface, with a page indicator under it.
 */
package com.garmeren.mobrix.design.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerScope
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

@Composable
fun HorizontalPagerUDS(
    state: PagerState,
    count: Int,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = false,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state),
    onPageChanged: ((Int) -> Unit)? = null,
    key: ((index: Int) -> Any)? = null,
    content: @Composable (page: Int) -> Unit
){
    // The running collector reads this holder, so it always calls the latest onPageChanged without
    // restarting the effect. A null callback only turns off reporting, and collection goes on.
    val currentOnPageChanged = rememberUpdatedState(onPageChanged)
    LaunchedEffect(state){
        // snapshotFlow sends the page that is current when collection starts, then sends again
        // only when the value differs from the last one. The callback therefore fires once at
        // first with the initial page, for example 0, and then once for each real page change.
        snapshotFlow {
            state.currentPage
        }.collect{
            currentOnPageChanged.value?.invoke(it)
        }
    }

    // Any scroll position, page or spacing changes belong in state and pageSpacing, because
    // pageSize is not a parameter here. Since Compose 1.5 the page count lives in the state
    // (rememberPagerState { count }), so count must match it.
    HorizontalPager(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        pageSize = PageSize.Fixed(252.dp),
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        reverseLayout = reverseLayout,
        key = key,
        pageContent = { page -> content(page) },
    )
}

@Deprecated("Isn't correctly paging when snapping automatically. Previous page is shown, until current page snapping is finished (even if the scrolling is done).")
@Composable
fun HorizontalPagerUDS(
    state: com.google.accompanist.pager.PagerState,
    count: Int,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = false,
    itemSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    flingBehavior: FlingBehavior = com.google.accompanist.pager.PagerDefaults.flingBehavior(
        state,
        endContentPadding = contentPadding.calculateEndPadding(LocalLayoutDirection.current)
    ),
    onPageChanged: ((Int) -> Unit)? = null,
    key: ((page: Int) -> Any)? = null,
    content: @Composable PagerScope.(page: Int) -> Unit
){
    // Same page-change reporting as the Foundation overload, reading the Accompanist state's
    // currentPage instead.
    val currentOnPageChanged = rememberUpdatedState(onPageChanged)
    LaunchedEffect(state){
        snapshotFlow {
            state.currentPage
        }.collect{
            currentOnPageChanged.value?.invoke(it)
        }
    }

    // The Accompanist pager takes count directly and runs content with a PagerScope receiver. The
    // default fling behavior gets the end padding resolved for the current layout direction, so
    // snapping takes the trailing content padding into account.
    com.google.accompanist.pager.HorizontalPager(
        count = count,
        modifier = modifier,
        state = state,
        reverseLayout = reverseLayout,
        itemSpacing = itemSpacing,
        contentPadding = contentPadding,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        key = key,
        content = content,
    )
}

@Composable
@Preview(name = "Pager - refactoring")
internal fun PagerPreview(){
    UnifiedDesignSystemTheme {
        PagerContentPreview()
    }
}

@Composable
@Preview(name = "Pager content")
internal fun PagerContentPreview(){
    val items = listOf("First", "Second", "Third", "Fourth")

    val currentColor = UnifiedDesignSystemTheme.colors.surfaceForeground
    val currentTextColor = udsContentColorFor(currentColor)
    // The page count lives here, in the state, and the Foundation overload uses it. The count
    // passed below is the same items.size, so the two agree.
    val pagerState = rememberPagerState { items.size }

    ProvideTextStyle(value = UnifiedDesignSystemTheme.typography.body2) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoxWithConstraints {
                Box(modifier = Modifier
                    .height(200.dp)
                ){
                    // This call resolves to the Foundation overload because pagerState is a
                    // Foundation PagerState. Pages are 252dp wide, so when the box is wider than
                    // that, part of the next page can show beside the current one.
                    HorizontalPagerUDS(
                        state = pagerState,
                        count = items.size,
                        reverseLayout = false,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) { currentPage ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(currentColor),
                            contentAlignment = Alignment.Center
                        ) {
                            // The pager hands in page indexes from 0 to items.size - 1, taken from
                            // the state's count, so this lookup stays in range.
                            Text(text = items[currentPage], color = currentTextColor)
                        }
                    }
                }
            }
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // The indicator uses the same pagerState and item count as the pager above, so both
            // follow the same page position.
            PageIndicatorUDS(itemsSize = items.size, pagerState = pagerState)
        }
    }
}
