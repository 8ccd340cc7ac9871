/*
 * Renders "trail" in caption1 style from a top-level composable lambda that takes two arguments.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The drawn text stays the same for any Boolean or test-tag value passed in.
 */
internal val `lambda-5`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "trail",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
