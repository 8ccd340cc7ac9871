/*
 * Stores two composable lambdas once as object fields, so callers reuse the same instances.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsAvatarUDSKt {
  internal val lambda1: @Composable () -> Unit = {
    AvatarUDSSample()
  }

  /**
   * Needs a BoxScope receiver to be invoked.
   */
  internal val lambda2: @Composable BoxScope.() -> Unit = {
    AvatarUDS(
        placeHolderText = "sample",
    )
  }
}
