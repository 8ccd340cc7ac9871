/*
 * Renders the fixed caption1 text "trail" through one top-level composable lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Neither argument changes the drawn Text; every pair of values gives the same output.
 */
internal val `lambda-3`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "trail",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
