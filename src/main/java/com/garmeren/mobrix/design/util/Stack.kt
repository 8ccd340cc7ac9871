package com.garmeren.mobrix.design.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * A stack composable that arranges its children either vertically or horizontally,
 * based on the provided [StackOrientation], inserting a separator between each item.
 *
 * @param orientation The orientation of the stack, either [StackOrientation.VERTICAL] or [StackOrientation.HORIZONTAL].
 * @param separator A composable function that is displayed between each item.
 * @param modifier Modifier to apply to the stack layout.
 * @param items A vararg of composable functions, each representing an item in the stack.
 */
@Composable
fun StackUDS(
  orientation: StackOrientation,
  separator: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  vararg items: @Composable () -> Unit,
) {
  // Passing the array as a list forwards to the list overload, so both overloads share one layout
  // path.
  StackUDS(
    orientation = orientation,
    separator = separator,
    items = items.asList(),
    modifier = modifier
  )
}

/**
 * A stack composable that arranges its children either vertically or horizontally,
 * based on the provided [StackOrientation], inserting a separator between each item.
 *
 * @param orientation The orientation of the stack, either [StackOrientation.VERTICAL] or [StackOrientation.HORIZONTAL].
 * @param separator A composable function that is displayed between each item.
 * @param items A list of composable functions, each representing an item in the stack.
 * @param modifier Modifier to apply to the stack layout.
 */
@Composable
fun StackUDS(
  orientation: StackOrientation,
  separator: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  items: List<@Composable () -> Unit>,
) {
  // A new StackOrientation value needs a matching branch here.
  when (orientation) {
    StackOrientation.VERTICAL -> {
      Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        items.forEachIndexed { index, item ->
          item()
          // The separator is drawn only between items, never after the last one, so n items give n
          // - 1 separators (three items, two dividers). An empty list draws nothing, and a single
          // item draws no separator.
          if (index != items.lastIndex) {
            separator()
          }
        }
      }
    }

    StackOrientation.HORIZONTAL -> {
      Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        items.forEachIndexed { index, item ->
          item()
          // As in the vertical branch, this check keeps a separator from trailing the last item.
          if (index != items.lastIndex) {
            separator()
          }
        }
      }
    }
  }
}

/**
 * The theme wrapper supplies UnifiedDesignSystemTheme.spaces, which the preview content reads for
 * its padding.
 */
@PreviewUDS
@Composable
fun StackUDSPreview() {
  UnifiedDesignSystemTheme {
    StackUDSContentPreview()
  }
}

@Composable
fun StackUDSContentPreview() {
  Column {
    // The items are spread into the named vararg, so this call resolves to the vararg overload.
    StackUDS(
      orientation = StackOrientation.VERTICAL,
      separator = {
        HorizontalDivider()
      },
      modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_5),
      items = *arrayOf(
        {
          Text(
            text = "This is the first item",
            modifier = Modifier
              .fillMaxWidth(),
          )
        },
        {
          Text(
            text = "This is the second item",
            modifier = Modifier
              .fillMaxWidth(),
          )
        },
        {
          Text(
            text = "This is the third item",
            modifier = Modifier
              .fillMaxWidth(),
          )
        },
      ),
    )
    // This spacer separates the vertical example from the horizontal one.
    Spacer(modifier = Modifier.height(5.dp))
    // The vertical separator gets an explicit height so it shows with a visible length inside the
    // row.
    StackUDS(
      orientation = StackOrientation.HORIZONTAL,
      separator = {
        VerticalDivider(
          modifier = Modifier.height(100.dp),
        )
      },
      modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_5),
      items = *arrayOf(
        {
          Text(
            text = "This is the first item",
          )
        },
        {
          Text(
            text = "This is the second item",
          )
        },
        {
          Text(
            text = "This is the third item",
          )
        },
      ),
    )
  }
}
