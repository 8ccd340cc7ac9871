/*
 * Composable singleton whose invoke hands the caller's wrapper function straight to
 * ColorPaletteContent and emits whatever that composable draws.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.ColorPaletteContent

internal object ComposableSingletonsDemoPageElementKt1 {
    @Composable
    operator fun invoke(wrapper: @Composable (Boolean, @Composable () -> Unit) -> Unit) {
        ColorPaletteContent(wrapper)
    }
}
