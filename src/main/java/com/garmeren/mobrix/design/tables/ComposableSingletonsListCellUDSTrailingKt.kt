/*
 * Holds two shared composable lambdas for trailing list-cell content, each stored once as a field
 * of an object.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletonsListCellUDSTrailingKt` {

  /**
   * Both arguments are ignored; it reserves a fixed 20 dp square rather than a theme spacing
   * value.
   */
  internal val lambda_1: @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
    @Composable { _, _ ->
      Spacer(Modifier.size(20.dp))
      }

  internal val lambda_2: @Composable () -> Unit =
    @Composable {
      ListCellTrailingContentPreview()
      }
}
