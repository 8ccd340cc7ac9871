package com.garmeren.mobrix.design.tables.contained

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.loader.SpinnerUDS

/**
 * Static objects that back up composable function calls.
 */
internal object `ComposableSingletonsAnimatedContainedCellKt` {
    /**
     * Lambda $1 shows the animated contained cell preview.
     */
    internal val lambda_1 = @Composable { AnimatedContainedCellContentPreview() }

    /**
     * Lambda $2 shows the outlined settings icon.
     */
    internal val lambda_2 = @Composable { Icon(Icons.Outlined.Settings, null) }

    /**
     * Lambda $3 shows the outlined settings icon.
     */
    internal val lambda_3 = @Composable {
        // A null content description keeps accessibility services from announcing this icon. This
        // lambda is a separate instance from lambda_2, although both draw the same icon.
        Icon(Icons.Outlined.Settings, null)
    }

    /**
     * Lambda $4 shows a spinner with default settings.
     */
    internal val lambda_4 = @Composable { SpinnerUDS() }
}
