/*
 * Three separator sizes, each mapping to a theme spacing value that is read only when its height
 * lambda runs.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Because height is a composable lambda, it can only be invoked from composable code.
 */
public enum class SeparatorSize(val height: @Composable () -> Dp) {
    SMALL( height = {UnifiedDesignSystemTheme.spaces.padding_0_5}),
    MEDIUM( height = {UnifiedDesignSystemTheme.spaces.padding_0_75}),
    LARGE( height = {UnifiedDesignSystemTheme.spaces.padding_1_0})
}
