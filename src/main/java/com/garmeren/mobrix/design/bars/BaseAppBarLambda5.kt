/*
 * Draws a green square that fills the end slot of the catalog bars.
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
 * The size is the same padding_2_0 as BaseAppBarLambda4. Only the color differs, which tells the
 * two sides apart.
 */
internal val BaseAppBarLambda5: @Composable (() -> Unit) = {
        Box(modifier = Modifier
            .background(Color.Green)
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
