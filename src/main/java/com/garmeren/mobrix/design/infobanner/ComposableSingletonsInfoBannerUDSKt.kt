/*
 * Holds one stored composable lambda that renders InfoBannerUDSExample whenever it is invoked.
 */
package com.garmeren.mobrix.design.infobanner

import androidx.compose.runtime.Composable

internal object ComposableSingletonsInfoBannerUDSKt {
  internal val lambda_1: @Composable () -> Unit = {
    InfoBannerUDSExample()
  }
}
