/*
 * Renders the fixed caption1 text "trail" from one top-level composable lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Whatever Boolean and test tags arrive, this lambda draws the identical Text.
 */
internal val `lambda-9`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "trail",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
