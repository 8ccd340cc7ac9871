/*
 * Renders a fixed caption1 text made of a short first line followed by one Lorem ipsum sentence.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The two literals join into one string at the plus sign, and the embedded newline breaks the text
 * after "some large content", so it always spans at least two lines.
 */
internal val `lambda-7`: @Composable (Boolean, ListCellUDSTestTags) -> Unit =
    { enabled: Boolean, _: ListCellUDSTestTags ->
        Text(
            text = "some large content\nLorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                "sed do eiusmod tempor incididunt ut labore.",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
