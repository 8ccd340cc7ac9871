/*
 * Pairs each header size with a composable lambda that reads its title style from the theme:
 * subtitle for Default and headline4 for Large.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class WidgetHeaderSize(public val textStyle: @Composable () -> TextStyle) {
    Default({ UnifiedDesignSystemTheme.typography.subtitle }),
    Large({ UnifiedDesignSystemTheme.typography.headline4 }),
}
