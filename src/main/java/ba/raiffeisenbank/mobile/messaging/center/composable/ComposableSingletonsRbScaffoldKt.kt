/*
 * Holds shared composable lambdas for the scaffold: the ones without parameters render nothing,
 * and the BoxScope ones ignore their ScrollState and show LoadingContent, so callers can reuse one
 * stored instance instead of creating a new lambda on each composition.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Suppress("ClassName", "ktlint:standard:filename")
internal object ComposableSingletonsRbScaffoldKt {
    val lambda_1: @Composable () -> Unit = {
    }

    val lambda_2: @Composable () -> Unit = {
    }

    val lambda_3: @Composable BoxScope.(ScrollState) -> Unit = {
        LoadingContent()
    }

    val lambda_4: @Composable BoxScope.(ScrollState) -> Unit = {
        LoadingContent()
    }

    val lambda_5: @Composable () -> Unit = {
    }

    val lambda_6: @Composable () -> Unit = {
    }

    val lambda_7: @Composable BoxScope.(ScrollState) -> Unit = {
        LoadingContent()
    }

    val lambda_8: @Composable BoxScope.(ScrollState) -> Unit = {
        LoadingContent()
    }
}
