/*
 * Supplies a red-backed caption title for the bar whose start and end slots differ in size.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The red background shows the title bounds between the blue and green side boxes.
 */
internal val BaseAppBarLambda11: @Composable (() -> Unit) = {
        Text(
            text = "Title, different sizes on both sides",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
