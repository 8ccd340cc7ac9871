package com.garmeren.mobrix.design.informational.alert

import androidx.compose.runtime.Composable

/**
 * Holds a single lambda instance that is reused instead of being recreated on each reference.
 */
object ComposableSingletonsAlertKt {

    // Shared composable lambda that renders the alert box preview content
    internal val lambda1: @Composable () -> Unit = {
        AlertBoxContentPreview()
    }
}
