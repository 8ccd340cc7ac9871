/*
 * Maps each sticky-container color choice to a surface color of the current theme, and maps a
 * color back to its choice.
 */
package com.garmeren.mobrix.design.stickycontainer

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class StickyContainerColors {
  STICKY,
  BASELINE,
  ;

  public val color: Color
    /**
     * It must be read in composition because it resolves against the current
     * UnifiedDesignSystemTheme colors.
     */
    @Composable
    get() = when (this) {
      STICKY -> UnifiedDesignSystemTheme.colors.surfaceSticky
      BASELINE -> UnifiedDesignSystemTheme.colors.surfaceBaseline
    }

  public companion object {
    /**
     * Matches by value against the current theme colors. Any unmatched color yields STICKY, and so
     * do equal surface colors, because the first branch wins.
     */
    @Composable
    public fun getColor(color: Color): StickyContainerColors = when (color) {
      UnifiedDesignSystemTheme.colors.surfaceSticky -> STICKY
      UnifiedDesignSystemTheme.colors.surfaceBaseline -> BASELINE
      else -> STICKY
    }
  }
}
