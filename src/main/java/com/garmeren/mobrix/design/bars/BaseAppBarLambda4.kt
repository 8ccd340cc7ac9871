/*
 * Draws a blue square that fills the start slot of most catalog bars.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * size applies padding_2_0 to both width and height, matching BaseAppBarLambda5, so both sides
 * have equal size.
 */
internal val BaseAppBarLambda4: @Composable (() -> Unit) = {
        Box(modifier = Modifier
            .background(Color.Blue)
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
