package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ListCellLongTextDefaults {
    /**
     * Creates a default style
     *
     * @param subtitleTextStyle Default subtitle text style
     * @param subtitleColor Default subtitle color
     * @param textTextStyle Default text text style
     * @param textColor Default text color
     *
     * @return The default [ListCellLongTextStyle]
     */
    @Composable
    fun defaultStyle(
        subtitleTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        textTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle = DefaultListCellLongTextStyle(
        subtitleTextStyle = subtitleTextStyle,
        subtitleColor = subtitleColor,
        textColor = textColor,
        textTextStyle = textTextStyle,
    )

    /**
     * Creates a success style
     *
     * @param subtitleTextStyle Subtitle text style of the success style
     * @param subtitleColor Subtitle color of the success style
     * @param textTextStyle Text text style of the success style
     * @param textColor Text color of the success style
     *
     * @return The success [ListCellLongTextStyle]
     */
    @Composable
    fun successStyle(
        subtitleTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        textTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle = DefaultListCellLongTextStyle(
        subtitleTextStyle = subtitleTextStyle,
        subtitleColor = subtitleColor,
        textColor = textColor,
        textTextStyle = textTextStyle,
    )

    /**
     * Creates a label style
     *
     * @param subtitleTextStyle Subtitle text style of the label style. Default is [UnifiedDesignSystemTheme.typography.body2]
     * @param subtitleColor Subtitle color of the label style. Default is [UnifiedDesignSystemTheme.colors.tintPrimary]
     * @param textTextStyle Text text style of the label style. Default is [UnifiedDesignSystemTheme.typography.caption1]
     * @param textColor Text color of the label style. Default is [UnifiedDesignSystemTheme.colors.tintSecondary]
     *
     * @return The label [ListCellLongTextStyle]
     */
    @Composable
    fun labelStyle(
        subtitleTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        textTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ListCellLongTextStyle = DefaultListCellLongTextStyle(
        subtitleTextStyle = subtitleTextStyle,
        subtitleColor = subtitleColor,
        textColor = textColor,
        textTextStyle = textTextStyle,
    )

    /**
     * Represents the styles of a list cell long text component
     */
    interface ListCellLongTextStyle {
        /**
         * Composable that provides the `subtitle`'s text style
         */
        @Composable
        fun subtitleTextStyle(): TextStyle

        /**
         * Composable that provides the `subtitle`'s color
         */
        @Composable
        fun subtitleColor(): Color

        /**
         * Composable that provides the `text`'s color
         */
        @Composable
        fun textColor(): Color

        /**
         * Composable that provides the `text`'s text style
         */
        @Composable
        fun textTextStyle(): TextStyle
    }

    /**
     * Default implementation of [ListCellLongTextStyle]
     */
    class DefaultListCellLongTextStyle(
        private val subtitleTextStyle: TextStyle,
        private val subtitleColor: Color,
        private val textColor: Color,
        private val textTextStyle: TextStyle,
    ) : ListCellLongTextStyle {
        /**
         * Composable that returns the subtitle color of the style
         */
        @Composable
        override fun subtitleColor(): Color = subtitleColor

        /**
         * Composable that returns the subtitle text style of the style
         */
        @Composable
        override fun subtitleTextStyle(): TextStyle = subtitleTextStyle

        /**
         * Composable that returns the text color of the style
         */
        @Composable
        override fun textColor(): Color = textColor

        /**
         * Composable that returns the text text style of the style
         */
        @Composable
        override fun textTextStyle(): TextStyle = textTextStyle
    }
}
