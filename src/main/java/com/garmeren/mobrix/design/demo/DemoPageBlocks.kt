package com.garmeren.mobrix.design.demo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS

/**
 * The catalogue's pager: one page per entry of pages, shown by the design system's pager.
 */
@Composable
fun BlockPager(pages: List<@Composable () -> Unit>) {
    val state = rememberPagerState { pages.size }
    HorizontalPagerUDS(state = state, count = pages.size) { page ->
        pages[page]()
    }
}

/**
 * Fills the space it is given and centres its content in it.
 */
@Composable
fun CenterAlignedBox(content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = content)
}
