/*
 * Draws a plain blue box, sized from two theme spacing tokens, for the start slot of a catalog
 * bar.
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
 * Height comes from padding_10 and width from padding_2_0. BaseAppBarLambda13 uses the same tokens
 * swapped, so the two sides differ unless the tokens are equal.
 */
internal val BaseAppBarLambda12: @Composable (() -> Unit) = {
        Box(modifier = Modifier
            .background(Color.Blue)
            .height(UnifiedDesignSystemTheme.spaces.padding_10)
            .width(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
