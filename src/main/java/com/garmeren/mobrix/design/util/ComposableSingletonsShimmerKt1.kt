/*
 * Lays out a composable lambda for comparing the shimmer modifier. It builds a column of two
 * bordered, full-width rows, one for each loading flag. Each row holds a red box that gets the
 * shimmer modifier with a skeleton shape built from theme padding.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// A red box with the shimmer off and on, each in its own bordered row.
internal val shimmerBoxSample = @androidx.compose.runtime.Composable {
  Column {
    // false comes first, so the top row shows the box without loading and the row below shows it
    // with loading.
    listOf(false, true).forEach { loading ->
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .border(width = 1.dp, color = Color.LightGray)
      ) {
        // background is chained before shimmer and size comes last, and the box takes its
        // dimensions only from the theme spacing value.
        Box(
          modifier = Modifier
            .background(color = Color.Red)
            .shimmer(
              loading, skeletonShapeWithPaddings(
                UnifiedDesignSystemTheme.spaces.padding_0_5
              )
            )
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
        )
      }
    }
  }
}
