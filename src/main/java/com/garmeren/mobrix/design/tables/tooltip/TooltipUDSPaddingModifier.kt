/*
 * Supplies a modifier that adds bottom padding taken from the theme's spacing scale.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val tooltipUDSPaddingModifier: @Composable () -> Modifier = {
    Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
}
