/*
 * Contract for top bars: an optional background color and composable content.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface TopAppbar {
    @Composable
    fun backgroundColor(): Color?

    fun content(): @Composable () -> Unit
}
