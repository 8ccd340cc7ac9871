package com.garmeren.mobrix.design.input

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerState
import com.garmeren.mobrix.design.loader.SpinnerUDS

/**
 * Holder of the shared composable lambdas of this package (named apart from the compiler's own
 * `ComposableSingletons$…Kt` classes).
 */
internal object ComposableSingletonsInput {

    /**
     * Shared instance, so the example content is created once and reused.
     */
    object TextInputGenericKt {
        /**
         * Composable lambda showing [TextInputGenericExample].
         */
        @Suppress("UNCHECKED_CAST")
        internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1774592372, false, @Composable {
            TextInputGenericExample()
        }) as @Composable () -> Unit
    }

    /**
     * The Boolean argument is ignored. The spinner is always shown small, in the loading state,
     * with ICON_HORIZONTAL padding on both sides.
     */
    object TextInputTrailingKt {
        /**
         * Composable lambda showing a small loading spinner.
         */
        internal val lambda_1: @Composable (Boolean) -> Unit = @Composable { _: Boolean ->
            SpinnerUDS(
                modifier = Modifier.padding(horizontal = ICON_HORIZONTAL),
                state = SpinnerState.Loading,
                size = SpinnerSize.Small
            )
        }
    }
}
