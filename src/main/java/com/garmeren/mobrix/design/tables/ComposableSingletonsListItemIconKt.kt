/*
 * Holds one composable lambda that stacks four checkmark ListItemIcon variants in a column, each
 * padded by the theme's padding_2_0. The four cover default versus red color crossed with enabled
 * versus disabled, so all four combinations appear together.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object `ComposableSingletonsListItemIconKt` {

  internal val lambda_1: @Composable () -> Unit =
    @Composable {
      // A bare Modifier adds no size or padding of its own, so the column takes its size from the
      // four padded icons.
      Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            // The first two keep the default color and differ only in the enabled flag passed to
            // Icon; null is passed positionally as the second argument.
            ListItemIcon(
                  id = R.drawable.ui_ic_checkmark_outlined,
                  null,
                ).Icon(
              enabled = true,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
              )
            ListItemIcon(
                  id = R.drawable.ui_ic_checkmark_outlined,
                  null,
                ).Icon(
              enabled = false,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
              )
            // The last two add color = Color.Red, again first enabled and then disabled.
            ListItemIcon(
                  id = R.drawable.ui_ic_checkmark_outlined,
                  null,
                color = Color.Red
                ).Icon(
              enabled = true,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
              )
            ListItemIcon(
                  id = R.drawable.ui_ic_checkmark_outlined,
                  null,
                color = Color.Red
                ).Icon(
              enabled = false,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
              )
          }
      }
}
