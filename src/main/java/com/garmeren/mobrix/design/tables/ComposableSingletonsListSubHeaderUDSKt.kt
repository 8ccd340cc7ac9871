/*
 * Holds one shared composable lambda that only renders the list sub-header example.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

object `ComposableSingletonsListSubHeaderUDSKt` {

  internal val lambda_1: @Composable () -> Unit =
    @Composable {
      ListSubHeaderUDSExample()
      }
}
