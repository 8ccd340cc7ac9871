/*
 * Renders the fixed caption1 text "some content" through one top-level composable lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Output is identical for every Boolean and test-tag pair it is given.
 */
internal val `lambda-1`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "some content",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
