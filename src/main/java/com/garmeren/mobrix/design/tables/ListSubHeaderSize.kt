package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Represents a size for ListSubHeader.
 *
 * @property textStyle returns [TextStyle] for this listSubHeader size.
 */
enum class ListSubHeaderSize(val textStyle: @Composable () -> TextStyle) {
    /**
     * Styles are lambdas, like the sub-header colors, so each one resolves from the current theme
     * when read.
     */
    Large({ UnifiedDesignSystemTheme.typography.headline4 }),
    Medium({ UnifiedDesignSystemTheme.typography.overline1 }),
    Small({ UnifiedDesignSystemTheme.typography.overline2 }),
    ;

    /**
     * Returns upper case [title] for [ListSubHeaderSize.Medium] and [ListSubHeaderSize.Small].
     */
    internal fun text(title: String): String =
        when (this) {
            // Overline sizes show the title in upper case. uppercase() ignores the device locale,
            // so "Accounts" becomes "ACCOUNTS".
            Small, Medium -> title.uppercase()
            Large -> title
        }
}
