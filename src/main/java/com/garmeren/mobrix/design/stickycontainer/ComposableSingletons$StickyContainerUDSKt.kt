/*
 * Holds one stored composable lambda that calls StickyContainerUDSExample with no arguments.
 */
package com.garmeren.mobrix.design.stickycontainer

import androidx.compose.runtime.Composable

public object `ComposableSingletonsStickyContainerUDSKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    StickyContainerUDSExample()
  }
}
