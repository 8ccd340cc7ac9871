package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

internal val ContentScrollLayoutLambda6: @Composable () -> Unit = {
    BaseContentLayout(
        topBar = ContentScrollLayoutLambda4,
        applyContentPadding = true,
        bottomBar = ContentScrollLayoutLambda5,
    )
}
