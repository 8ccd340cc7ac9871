/*
 * Renders the caption1 text "some content, no leading, no trailing" from a top-level composable
 * lambda.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Every combination of Boolean and test tags yields this same Text.
 */
internal val `lambda-6`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "some content, no leading, no trailing",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
