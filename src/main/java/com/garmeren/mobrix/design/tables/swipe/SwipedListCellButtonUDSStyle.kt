/*
 * Maps each swipe-action button style to a background and content color pair taken from the theme.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Colors are stored as composable lambdas, so they are read from UnifiedDesignSystemTheme only
 * when invoked during composition and follow the current theme.
 */
enum class SwipedListCellButtonUDSStyle (
  val backgroundColor: @Composable () -> Color,
  val contentColor: @Composable () -> Color
) {
  PrimarySolid (
    backgroundColor = { UnifiedDesignSystemTheme.colors.tintAction },
    contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolidSwipedButton }
  ),
  /**
   * Both solid styles share tintOnSolidSwipedButton as content color, and only the background
   * differs.
   */
  SecondarySolid (
    backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
    contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolidSwipedButton }
  ),
  PrimarySubtle (
    backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceInfo },
    contentColor = { UnifiedDesignSystemTheme.colors.tintOnInfo }
  ),
  SecondarySubtle (
    backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceDanger },
    contentColor = { UnifiedDesignSystemTheme.colors.tintOnDanger }
  );
}
