/*
 * Composable singleton that renders BrandedHeaderContentPreview with its flag true, passing the
 * caller's onBackPressed callback through unchanged.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.containers.BrandedHeaderContentPreview

internal object ComposableSingletonsDemoPageElementKt4 {
    @Composable
    operator fun invoke(label: String, onBackPressed: Function0<Unit>) {
        BrandedHeaderContentPreview(true, onBackPressed)
    }
}
