/*
 * Holds one stored composable lambda that renders BiometricIconUDSExample when invoked.
 */
package com.garmeren.mobrix.design.informational

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBiometricIconUDSKt {
  internal val lambda_1: @Composable () -> Unit = {
    BiometricIconUDSExample()
  }
}
