/*
 * Renders the fixed text "lead 1123" in caption1 style for the first cell's leading slot in
 * ListCellBaseLambda8. It accepts the selected flag and test tags without reading them.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ListCellBaseLambda9 {
    @Composable
    operator fun invoke(selected: Boolean, testTags: ListCellUDSTestTags) {
        Text(
            "lead 1123",
            style = UnifiedDesignSystemTheme.typography.caption1
        )
    }
}
