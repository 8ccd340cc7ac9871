/*
 * Renders the fixed caption1 text "lead" through one top-level composable lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * It draws the same Text for every Boolean and ListCellUDSTestTags value it receives.
 */
internal val `lambda-8`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "lead",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
