package com.garmeren.mobrix.design.tables.contained

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable

/**
 * Static objects that back up composable function calls.
 */
internal object `ComposableSingletonsContainedCellUDSKt` {
    /**
     * Lambda $1 shows the contained cell example.
     */
    internal val lambda_1 = @Composable { ContainedCellUDSExample() }

    /**
     * Lambda $2 shows the outlined settings icon.
     */
    internal val lambda_2 = @Composable {
        // With a null content description, accessibility services skip this icon, so any label
        // must come from the surrounding cell content.
        Icon(Icons.Outlined.Settings, null)
    }
}
