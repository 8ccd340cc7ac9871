package com.garmeren.mobrix.design.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.ui.unit.Dp

/** Appearance shadow of the app bar based on the given [LazyListState]. */
val LazyListState.liftOnScrollElevation: Dp
    get() = if (firstVisibleItemIndex == 0) {
        // The elevation grows 1dp per 10px scrolled (offset 25 gives 2.5dp) and is capped at the
        // default app bar elevation.
        minOf(Dp(firstVisibleItemScrollOffset.toFloat() / SHADOW_APPEARANCE_FACTOR), AppBarDefaults.TopAppBarElevation)
    } else {
        // Past the first item, full elevation always applies.
        AppBarDefaults.TopAppBarElevation
    }

private const val SHADOW_APPEARANCE_FACTOR = 10
