/*
 * Composable singleton whose invoke matches the wrapper-taking demo signature and renders
 * HairlineContentPreview, called with no arguments.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.hairline.HairlineContentPreview

internal object ComposableSingletonsDemoPageElementKt13 {
    @Composable
    operator fun invoke(wrapper: @Composable (Boolean, @Composable () -> Unit) -> Unit) {
        HairlineContentPreview()
    }
}
