/*
 * Holds the fixed dimensions and corner shapes of a contained text input, built as a core wrapped
 * by an inner and an outer border. The sizes are plain values, while the shapes are composable
 * because they read the theme's spacing.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object TextInputContainedUDSDefaults {
    private const val minHeightWithoutBorders = 48

    val outerBorder = 4.dp
    val innerBorder = 2.dp
    /**
     * Both start paddings equal the combined border width, 2dp + 4dp = 6dp.
     */
    val labelStartPadding = innerBorder + outerBorder
    val messageStartPadding = innerBorder + outerBorder
    /**
     * Adds 4dp for each of two sides to 48dp, giving 56dp.
     */
    val minHeight = outerBorder * 2 + minHeightWithoutBorders.dp
    val flagFontSize = 16.sp

    @Composable
    fun shape() = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)

    /**
     * The radius is padding_1_0 plus innerBorder. outerShape adds outerBorder instead, so the two
     * radii differ by 2dp.
     */
    @Composable
    fun shapeBorder() =
        RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0 + innerBorder)

    @Composable
    fun outerShape() =
        RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0 + outerBorder)
}
