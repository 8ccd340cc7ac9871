package com.garmeren.mobrix.design.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha

// Dims the content with the theme's disabled alpha
fun Modifier.disabled(): Modifier = composed {
  // composed is needed because the alpha is a composable theme read per use site.
  this.alpha(UnifiedDesignSystemTheme.colors.disabledAlpha)
}
