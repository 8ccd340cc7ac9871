package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

/**
 * Each getter reads the CompositionLocal provided nearest above the caller, so it can only be
 * called during composition. The caller recomposes when a different object is provided.
 */
object UnifiedDesignSystemTheme {

    val colors: UnifiedDesignSystemColors
        @Composable
        get() = LocalUnifiedDesignSystemColors.current

    val typography: UnifiedDesignSystemTypography
        @Composable
        get() = LocalUnifiedDesignSystemTypography.current

    val shapes: UnifiedDesignSystemShapes
        @Composable
        get() = LocalUnifiedDesignSystemShapes.current

    val spaces: UnifiedDesignSystemSpaces
        @Composable
        get() = LocalUnifiedDesignSystemSpaces.current

    val elevations: UnifiedDesignSystemElevation
        @Composable
        get() = LocalUnifiedDesignSystemElevation.current

    val features: UnifiedDesignSystemFeatures
        @Composable
        get() = LocalUnifiedDesignSystemFeatures.current

}
