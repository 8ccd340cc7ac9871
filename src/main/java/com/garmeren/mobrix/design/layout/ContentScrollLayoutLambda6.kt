/*
 * Pairs Lambda4's button footer with Lambda5's red strip, with applyImePaddings set to true.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

internal val ContentScrollLayoutLambda6: @Composable () -> Unit = {
    BaseContentLayout(
        footer = ContentScrollLayoutLambda4,
        applyImePaddings = true,
        content = ContentScrollLayoutLambda5,
    )
}
