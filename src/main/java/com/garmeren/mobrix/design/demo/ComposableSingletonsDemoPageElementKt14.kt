/*
 * Composable singleton whose invoke takes a label and a back-press callback, and renders
 * MessageScaffoldUDSContentPreview with both of its flags false.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.layout.MessageScaffoldUDSContentPreview

internal object ComposableSingletonsDemoPageElementKt14 {
    @Composable
    operator fun invoke(label: String, onBackPressed: Function0<Unit>) {
        MessageScaffoldUDSContentPreview(false, false)
    }
}
