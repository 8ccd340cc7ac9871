/*
 * Lays out a composable lambda with one bordered, full-width row for each mix of three theme text
 * styles, two texts and two loading flags. That makes twelve rows, so plain text can be compared
 * with the text skeleton at each length and style.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Short and long texts in several styles, with the text skeleton off and on.
internal val textSkeletonSample = @Composable {
  Column {
    // The loops nest as style, then text, then flag, so each style's rows run short off, short on,
    // long off, long on. The long text is "test " repeated ten times, fifty characters with a
    // trailing space.
    listOf(
      UnifiedDesignSystemTheme.typography.caption1,
      UnifiedDesignSystemTheme.typography.headline1,
      UnifiedDesignSystemTheme.typography.body1Medium,
    ).forEach { style ->
      listOf(
        "test",
        "test ".repeat(10),
      ).forEach { text ->
        listOf(false, true).forEach { loading ->
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .border(width = 1.dp, color = Color.LightGray)
          ) {
            // The skeleton modifier gets the same style the Text renders with.
            Text(
              modifier = Modifier.textSkeleton(style, loading),
              text = text,
              style = style,
            )
          }
        }
      }
    }
  }
}
