package com.garmeren.mobrix.design.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Shows [content] once per theme, light above dark, each on its theme's background. Previews use
 * it to compare both palettes at a glance.
 */
@Composable
fun AllThemesColumnUDS(content: @Composable () -> Unit) {
    Column {
        listOf(false, true).forEach { dark ->
            UnifiedDesignSystemTheme(darkTheme = dark) {
                Column(Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground)) {
                    content()
                }
            }
        }
    }
}
