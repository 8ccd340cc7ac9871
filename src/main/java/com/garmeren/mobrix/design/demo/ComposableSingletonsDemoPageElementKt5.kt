/*
 * Composable singleton whose invoke matches the wrapper-taking demo signature and renders
 * CardUDSContentPreview, called with no arguments.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.cards.CardUDSContentPreview

internal object ComposableSingletonsDemoPageElementKt5 {
    @Composable
    operator fun invoke(wrapper: @Composable (Boolean, @Composable () -> Unit) -> Unit) {
        CardUDSContentPreview()
    }
}
