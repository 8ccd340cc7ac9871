/*
 * Keeps a reusable composable lambda that renders ProgressBarUDSExample in a mutable internal
 * field.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.runtime.Composable

@Suppress("unused")
object `ComposableSingletonsProgressBarUDSKt` {
    internal var lambda_1: @Composable () -> Unit = { ProgressBarUDSExample() }
}
