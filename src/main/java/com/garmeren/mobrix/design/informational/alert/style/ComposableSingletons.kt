package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holder of the shared composable lambdas of this package.
 */
internal object ComposableSingletons {

    /**
     * A single shared empty lambda, so every caller gets the same instance rather than a new one
     * each composition.
     */
    object AlertStyleKt {
        /**
         * Composable lambda with empty content.
         */
        @Suppress("UNCHECKED_CAST")
        internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
            72305344,
            false,
            @Composable {}
        ) as @Composable () -> Unit
    }
}
