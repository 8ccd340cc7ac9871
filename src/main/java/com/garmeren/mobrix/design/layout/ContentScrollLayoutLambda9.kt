/*
 * Pairs Lambda7's text footer with Lambda8's input and red strip, passing TopCenter alignment and
 * applyImePaddings true.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal val ContentScrollLayoutLambda9: @Composable () -> Unit = {
    val topCenter = Alignment.TopCenter
    BaseContentLayout(
        footer = ContentScrollLayoutLambda7,
        contentAlignment = topCenter,
        applyImePaddings = true,
        content = ContentScrollLayoutLambda8,
    )
}
