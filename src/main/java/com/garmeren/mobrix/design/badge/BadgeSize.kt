/*
 * Defines three badge sizes. Each supplies its minimum size, icon size and text style as
 * composable lambdas, so theme values are only read when invoked inside composition. Icon sizes
 * are fixed dp values, not theme values.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class BadgeSize(
    public val minSize: @Composable () -> Dp,
    public val iconSize: @Composable () -> Dp,
    public val textStyle: @Composable () -> TextStyle,
) {
  Medium(
      minSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
      iconSize = { 10.dp },
      textStyle = { UnifiedDesignSystemTheme.typography.bottomTab }
  ),
  Large(
      minSize = { UnifiedDesignSystemTheme.spaces.padding_3 },
      iconSize = { 16.dp },
      textStyle = { UnifiedDesignSystemTheme.typography.numericSmall }
  ),
  /**
   * Matches Large in icon size and text style; only the minimum size differs.
   */
  XLarge(
      minSize = { UnifiedDesignSystemTheme.spaces.padding_4 },
      iconSize = { 16.dp },
      textStyle = { UnifiedDesignSystemTheme.typography.numericSmall }
  ),
}
