package com.garmeren.mobrix.design.layout

import kotlin.jvm.internal.Lambda

/**
 * No-op callback for a tab bar item of the scaffold footer.
 */
internal object `ComposableSingletonsScaffoldFooterKt$3$1$tabBarItems$1$1` : Lambda<Unit>(0), () -> Unit {
  /**
   * Selecting this tab item runs no action, and the object is shared.
   */
  override fun invoke() {
  }
}
