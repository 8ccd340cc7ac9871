/*
 * Supplies the title for the third catalog bar, the divider bar without a minHeight.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Text and styling match BaseAppBarLambda6, so the first and third bars differ only in height.
 */
internal val BaseAppBarLambda8: @Composable (() -> Unit) =  {
        Text(
            text = "Title (isShowDivider)",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
