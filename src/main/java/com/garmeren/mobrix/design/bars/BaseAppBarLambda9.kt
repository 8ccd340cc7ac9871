package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Labels the fourth bar: isShowNotch = true, no divider and no explicit height. The red background
 * shows the title bounds.
 */
internal val BaseAppBarLambda9: @Composable (() -> Unit) =  {
        Text(
            text = "Title (isSheetBar & isShowNotch)",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
