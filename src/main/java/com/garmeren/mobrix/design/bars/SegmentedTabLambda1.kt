/*
 * Supplies a tab row divider that draws nothing visible.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Zero thickness together with a transparent color fills the divider slot without any visible
 * line.
 */
internal val SegmentedTabLambda1: @Composable (() -> Unit) = {
    // hides the default divider
    TabRowDefaults.Divider(
        thickness = 0.dp,
        color = Color.Transparent
    )
}
