/*
 * Offers three leading-space sizes as composable lambdas reading theme padding, so each value is
 * resolved from the current theme and can only be read inside composition.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class ListCellBaseSpaceLeadingType(public val size: @Composable () -> Dp) {
    Small({ UnifiedDesignSystemTheme.spaces.padding_2_5 }),
    Medium({ UnifiedDesignSystemTheme.spaces.padding_4 }),
    Large({ UnifiedDesignSystemTheme.spaces.padding_5_5 })
}
