package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.staticCompositionLocalOf

// Fails fast when no color palette has been provided to the composition
val LocalUnifiedDesignSystemColors = staticCompositionLocalOf<UnifiedDesignSystemColors> {
  // Static local: providing a new palette recomposes the whole provided subtree, not only readers.
  error("No UnifiedDesignSystem ColorPalette provided")
}
