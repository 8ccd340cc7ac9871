package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Represents a color style for ListSubHeader.
 *
 * @property color returns [Color] for this listSubHeader color style.
 */
enum class ListSubHeaderColorStyle(val color: @Composable () -> Color) {
    /**
     * These are lambdas rather than values because enum constants are built once, outside
     * composition. Each color is read from the current theme when used.
     */
    TintPrimary({ UnifiedDesignSystemTheme.colors.tintPrimary }),
    TintSecondary({ UnifiedDesignSystemTheme.colors.tintSecondary }),
    TintTertiary({ UnifiedDesignSystemTheme.colors.tintTertiary }),
    ;
}
