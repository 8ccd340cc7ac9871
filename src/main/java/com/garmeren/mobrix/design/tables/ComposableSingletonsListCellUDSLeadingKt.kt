/*
 * Holds two shared composable lambdas for leading list-cell content as fields of a single object,
 * so each lambda is created only once.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object `ComposableSingletonsListCellUDSLeadingKt` {

  /**
   * Both arguments, the enabled flag and the test tags, are ignored; it only reserves a square gap
   * sized by the theme's padding_2_0 spacing.
   */
  internal val lambda_1: @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
    @Composable { _, _ ->
      Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
      }

  internal val lambda_2: @Composable () -> Unit =
    @Composable {
      ListCellLeadingContentPreview()
      }
}
