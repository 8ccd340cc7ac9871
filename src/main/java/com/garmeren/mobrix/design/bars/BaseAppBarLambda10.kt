package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Labels the bar that passes no leftContent, so only the end slot gets custom content.
 */
internal val BaseAppBarLambda10: @Composable (() -> Unit) =  {
        Text(
            text = "Title, one icon",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
