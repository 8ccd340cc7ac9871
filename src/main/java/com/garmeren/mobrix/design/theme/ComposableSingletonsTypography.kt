/*
 * Stores a composable lambda that renders TypographyPreviewContent when invoked.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

internal val typographyLambda: @Composable () -> Unit = {
  TypographyPreviewContent()
}
