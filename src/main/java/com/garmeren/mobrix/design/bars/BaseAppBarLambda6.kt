/*
 * Supplies the title for the first catalog bar, which turns on the divider flag.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The red background marks the text bounds, so the title's position within the bar is visible.
 */
internal val BaseAppBarLambda6: @Composable (() -> Unit) =  {
        Text(
            text = "Title (isShowDivider)",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
