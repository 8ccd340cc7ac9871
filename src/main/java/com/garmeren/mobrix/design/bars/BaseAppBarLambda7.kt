package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Same styling as BaseAppBarLambda6. It labels the second bar, which has isShowNotch = true, no
 * divider and height 100.dp.
 */
internal val BaseAppBarLambda7: @Composable (() -> Unit) =  {
        Text(
            text = "Title (isShowNotch)",
            style = UnifiedDesignSystemTheme.typography.caption1,
            modifier = Modifier.background(Color.Red)
        )
    }
