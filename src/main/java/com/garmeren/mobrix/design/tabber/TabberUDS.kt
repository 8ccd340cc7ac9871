/*
 * Draws a horizontally swipeable row of text tabs with a small fixed dot beneath them. It comes in
 * two overloads that differ only in the pager they drive: one takes an Accompanist PagerState, and
 * the other takes a Compose foundation PagerState that it can create itself. In both, the list
 * sets one page per label, and tapping a label launches an animated scroll to that page. Each
 * label's modifier also gets that page's current scroll offset through simplePageTransformation.
 * The preview and the example both call the foundation overload with two labels and wide side
 * padding.
 */
package com.garmeren.mobrix.design.tabber

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.PagerState as AccompanistPagerState
import com.garmeren.mobrix.design.carousel.calculateCurrentOffsetForPage
import com.garmeren.mobrix.design.pager.PagerOrientation
import com.garmeren.mobrix.design.pager.simplePageTransformation
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Variant for callers that already own an Accompanist pager state; nothing here creates or
 * remembers it, so the current page lasts only as long as the caller keeps that state.
 */
@Composable
fun TabberUDS(
    data: List<String>,
    paddingValues: PaddingValues,
    state: AccompanistPagerState,
    modifier: Modifier = Modifier,
    tag: TabberUDSTestTag = TabberUDSTestTag(),
) {

    // Tap handlers run outside composition, so the scroll animation needs a scope that is
    // cancelled when this tabber leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    ProvideTextStyle(value = UnifiedDesignSystemTheme.typography.body2) {
        Column(
            modifier.semantics { testTag = tag.tabberContainer },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The page count comes from data.size, so page indices run from 0 until data.size and
            // data[page] stays in range. An empty list gives no pages, and only the spacers and
            // the dot are drawn.
            HorizontalPager(
                count = data.size,
                modifier = Modifier.fillMaxWidth(),
                state = state,
                contentPadding = paddingValues,
                verticalAlignment = Alignment.Bottom
            ) { page ->

                val interactionSource = remember { MutableInteractionSource() }

                // Each label's test tag is tag.option followed by its page index, so with two
                // labels the tags end in 0 and 1. The click has no indication, so a tap shows no
                // ripple. The offset is passed through abs, so pages on either side of the current
                // one receive the same magnitude.
                Text(
                    modifier = Modifier
                        .semantics { testTag = tag.option + page }
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            coroutineScope.launch {
                                state.animateScrollToPage(page)
                            }
                        }
                        .simplePageTransformation(
                            PagerOrientation.Horizontal,
                            abs(calculateCurrentOffsetForPage(page)),
                            null,
                            0.5f,
                            null
                        ),
                    text = data[page],
                    color = UnifiedDesignSystemTheme.colors.surfaceLight,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )
            }
            // The gap and the 6dp dot do not move when the pager is swiped; because the column
            // centres its children horizontally, the dot sits under the middle of the pager.
            Spacer(
                modifier = Modifier.height(10.dp)
            )
            Box(
                modifier = Modifier.semantics { testTag = tag.dot }
                    .size(6.dp).background(
                        color = UnifiedDesignSystemTheme.colors.surfaceLight,
                        shape = CircleShape
                    )
            )
            // Bottom spacing comes from the theme's padding_1_0 rather than a fixed dp value.
            Spacer(
                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }
}

/**
 * Variant on the foundation pager. By default it remembers its own state, and that state reads its
 * page count from data.size through the lambda. A caller that passes its own state must give it
 * data.size pages, because every page indexes data.
 */
@Composable
fun TabberUDS(
    data: List<String>,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    tag: TabberUDSTestTag = TabberUDSTestTag(),
    state: PagerState = rememberPagerState { data.size },
) {

    val coroutineScope = rememberCoroutineScope()
    ProvideTextStyle(value = UnifiedDesignSystemTheme.typography.body2) {
        Column(
            modifier.semantics { testTag = tag.tabberContainer },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The foundation pager takes its page count from state rather than from a count
            // argument.
            HorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                contentPadding = paddingValues,
                verticalAlignment = Alignment.Bottom
            ) { page ->

                val interactionSource = remember { MutableInteractionSource() }

                // Unlike the Accompanist variant, the value from
                // state.calculateCurrentOffsetForPage is passed on as returned, with no abs
                // applied.
                Text(
                    modifier = Modifier
                        .semantics { testTag = tag.option + page }
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            coroutineScope.launch {
                                state.animateScrollToPage(page)
                            }
                        }
                        .simplePageTransformation(
                            PagerOrientation.Horizontal,
                            state.calculateCurrentOffsetForPage(
                                page
                            ),
                            null,
                            0.5f,
                            null
                        ),
                    text = data[page],
                    color = UnifiedDesignSystemTheme.colors.surfaceLight,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )
            }
            Spacer(
                modifier = Modifier.height(10.dp)
            )
            Box(
                modifier = Modifier.semantics { testTag = tag.dot }
                    .size(6.dp).background(
                        color = UnifiedDesignSystemTheme.colors.surfaceLight,
                        shape = CircleShape
                    )
            )
            Spacer(
                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }
}

/**
 * No state is passed here, so the call resolves to the foundation overload, the only one whose
 * state has a default.
 */
@Composable
fun TabberUDSPreview() {
    AllThemesColumnUDS {
        // With 120dp of padding at start and end, each page is the pager width minus 240dp. On a
        // 360dp wide pager, a page is 120dp wide and spans 120dp to 240dp, so neighbouring labels
        // show in the side padding. The 120dp top padding pushes the labels down.
        TabberUDS(
            listOf("NFC Scan", "Camera"),
            PaddingValues(start = 120.dp, top = 120.dp, end = 120.dp)
        )
    }
}

/**
 * The same two-label tabber drawn over a full-size surfaceBackdrop background.
 */
@Composable
internal fun TabberUDSExample() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBackdrop)
    ) {
        TabberUDS(
            listOf("NFC Scan", "Camera"),
            PaddingValues(start = 120.dp, top = 120.dp, end = 120.dp)
        )
    }
}
