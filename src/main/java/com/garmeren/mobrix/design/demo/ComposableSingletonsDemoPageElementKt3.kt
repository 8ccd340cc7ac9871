/*
 * Composable singleton that renders BrandedHeaderContentPreview with its flag false, passing the
 * caller's onBackPressed callback through unchanged.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.containers.BrandedHeaderContentPreview

internal object ComposableSingletonsDemoPageElementKt3 {
    @Composable
    operator fun invoke(label: String, onBackPressed: Function0<Unit>) {
        BrandedHeaderContentPreview(false, onBackPressed)
    }
}
