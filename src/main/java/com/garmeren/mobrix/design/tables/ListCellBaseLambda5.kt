/*
 * Renders the fixed text "content" in the theme's caption1 style. It takes a selected flag and
 * test tags to fit the slot lambda shape, but reads neither.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ListCellBaseLambda5 {
    @Composable
    operator fun invoke(selected: Boolean, testTags: ListCellUDSTestTags) {
        Text(
            "content",
            style = UnifiedDesignSystemTheme.typography.caption1
        )
    }
}
