package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.informational.FeedbackIconSuccess

/**
 * Holds the shared composable lambda instances used by the message scaffold.
 */
internal object `ComposableSingletonsMessageScaffoldKt` {

  /**
   * One shared instance, so a caller passing it sees an unchanged argument on every recomposition.
   */
  internal val lambda_1: @Composable() (() -> Unit) = { FeedbackIconSuccess() }

  internal val lambda_2: @Composable() (() -> Unit) = { MessageScaffoldUDSContentPreview() }
}
