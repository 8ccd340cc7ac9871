package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

/**
 * Pairs a short button footer with the tall list content.
 */
internal val ContentScrollLayoutLambda3: @Composable () -> Unit = {
    BaseContentLayout(
        footer = ContentScrollLayoutLambda1,
        applyImePaddings = true,
        content = ContentScrollLayoutLambda2,
    )
}
