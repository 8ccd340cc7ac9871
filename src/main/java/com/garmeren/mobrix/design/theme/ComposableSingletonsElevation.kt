/*
 * Stores a composable lambda that renders ElevationPreview when invoked.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

internal val elevationLambda: @Composable () -> Unit = {
  ElevationPreview()
}
