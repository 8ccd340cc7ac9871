/*
 * Renders the fixed text "trail" in caption1 style, the same output as ListCellBaseLambda4. It
 * accepts the selected flag and test tags without reading them.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ListCellBaseLambda7 {
    @Composable
    operator fun invoke(selected: Boolean, testTags: ListCellUDSTestTags) {
        Text(
            "trail",
            style = UnifiedDesignSystemTheme.typography.caption1
        )
    }
}
