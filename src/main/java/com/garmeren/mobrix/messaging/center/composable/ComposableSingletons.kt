/*
 * Keeps scaffold slot lambdas as single stored objects, so each reference gets the same instance.
 */
package com.garmeren.mobrix.messaging.center.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletons {
    // Shared empty slots and loading content used by the scaffold composables.
    object RbScaffold {
        /**
         * lambda_1, lambda_2, lambda_4 and lambda_5 draw nothing when invoked.
         */
        internal val lambda_1: @Composable () -> Unit = {}
        internal val lambda_2: @Composable () -> Unit = {}
        /**
         * Ignores its ScrollState argument, even when null, and only calls LoadingContent.
         */
        internal val lambda_3: @Composable BoxScope.(ScrollState?) -> Unit = {
            LoadingContent()
        }

        internal val lambda_4: @Composable () -> Unit = {}
        internal val lambda_5: @Composable () -> Unit = {}
        /**
         * Same body as lambda_3, but a separate instance.
         */
        internal val lambda_6: @Composable BoxScope.(ScrollState?) -> Unit = {
            LoadingContent()
        }
    }
}
