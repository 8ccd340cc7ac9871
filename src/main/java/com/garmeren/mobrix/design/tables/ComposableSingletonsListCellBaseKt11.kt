/*
 * Renders the fixed caption1 text "some content, no leading" through one top-level composable
 * lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The Boolean and ListCellUDSTestTags arguments do not alter what is drawn.
 */
internal val `lambda-4`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "some content, no leading",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
