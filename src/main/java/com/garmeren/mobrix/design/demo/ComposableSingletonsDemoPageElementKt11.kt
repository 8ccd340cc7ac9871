/*
 * Composable singleton whose invoke matches the wrapper-taking demo signature and renders
 * SpacesPreview, called with no arguments.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.SpacesPreview

internal object ComposableSingletonsDemoPageElementKt11 {
    @Composable
    operator fun invoke(wrapper: @Composable (Boolean, @Composable () -> Unit) -> Unit) {
        SpacesPreview()
    }
}
