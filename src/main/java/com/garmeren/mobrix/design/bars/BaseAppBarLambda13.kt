/*
 * Draws a plain green box for the end slot of the bar with mixed-size sides.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Width and height take the opposite tokens to BaseAppBarLambda12, so the two sides show
 * transposed rectangles.
 */
internal val BaseAppBarLambda13: @Composable (() -> Unit) = {
    Box(modifier = Modifier
        .background(Color.Green)
        .width(UnifiedDesignSystemTheme.spaces.padding_10)
        .height(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
