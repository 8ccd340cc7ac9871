package com.garmeren.mobrix.design.layout

import kotlin.jvm.internal.Lambda

/**
 * No-op callback used by the scaffold footer.
 */
internal object `ComposableSingletonsScaffoldFooterKt$3$1$1` : Lambda<Unit>(0), () -> Unit {
  /**
   * Does nothing, and one object instance serves every use.
   */
  override fun invoke() {
  }
}
