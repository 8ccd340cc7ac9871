/*
 * Supplies the swiper's circular 1 dp border, coloured from the active theme.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Kept as a composable lambda because theme colours can only be read during composition.
 */
internal val swiperBorderModifier: @Composable () -> Modifier = {
    Modifier.border(1.dp, UnifiedDesignSystemTheme.colors.borderGradientOnAccent, CircleShape)
}
