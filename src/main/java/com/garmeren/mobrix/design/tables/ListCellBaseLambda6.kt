/*
 * Renders the fixed text "lead" in caption1 style, the same output as ListCellBaseLambda3. It
 * accepts the selected flag and test tags without reading them.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ListCellBaseLambda6 {
    @Composable
    operator fun invoke(selected: Boolean, testTags: ListCellUDSTestTags) {
        Text(
            "lead",
            style = UnifiedDesignSystemTheme.typography.caption1
        )
    }
}
