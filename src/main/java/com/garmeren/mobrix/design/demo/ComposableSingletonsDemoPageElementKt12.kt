/*
 * Composable singleton whose invoke matches the wrapper-taking demo signature and renders
 * ElevationPreview, called with no arguments.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.ElevationPreview

internal object ComposableSingletonsDemoPageElementKt12 {
    @Composable
    operator fun invoke(wrapper: @Composable (Boolean, @Composable () -> Unit) -> Unit) {
        ElevationPreview()
    }
}
