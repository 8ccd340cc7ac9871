package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

/**
 * Holds the shared empty composable lambda instances used by the new scaffold.
 */
internal object `ComposableSingletonsNewScaffoldUDSKt` {

  /**
   * Empty slots, shared so that an unused slot argument stays equal between recompositions.
   */
  internal val lambda_1: @Composable() (() -> Unit) = {}

  internal val lambda_2: @Composable() (() -> Unit) = {}

  internal val lambda_3: @Composable() (() -> Unit) = {}

  internal val lambda_4: @Composable() (() -> Unit) = {}
}
