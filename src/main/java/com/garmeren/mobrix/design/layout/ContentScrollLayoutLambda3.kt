package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

/**
 * Pairs a short button top bar with the tall list bottom bar.
 */
internal val ContentScrollLayoutLambda3: @Composable () -> Unit = {
    BaseContentLayout(
        topBar = ContentScrollLayoutLambda1,
        applyContentPadding = true,
        bottomBar = ContentScrollLayoutLambda2,
    )
}
