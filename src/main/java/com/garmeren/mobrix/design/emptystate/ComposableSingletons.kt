package com.garmeren.mobrix.design.emptystate

import androidx.compose.runtime.Composable

/** Composable singleton object for MoBriX `EmptyState` caching the example content */
internal object `ComposableSingletonsEmptyStateUDSKt` {
    /** Lambda 1 containing the example content for an Empty State UDS component. */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // Held in a val, so every caller reuses this one lambda instance.
        EmptyStateUDSExample()
    }
}
