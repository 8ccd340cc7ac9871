/*
 * The UnifiedDesignSystemTheme object returns the current value of each composition local. The
 * UnifiedDesignSystemTheme function installs those values by wrapping the content in one provider
 * per value, then a MaterialTheme, then the text-selection colour provider.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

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
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemSpaces.current

    val elevations: UnifiedDesignSystemElevation
        @Composable
        get() = LocalUnifiedDesignSystemElevation.current

    val features: UnifiedDesignSystemFeatures
        @Composable
        get() = LocalUnifiedDesignSystemFeatures.current

}

/**
 * Apart from colors, every default is the value currently provided, so a nested call keeps the
 * outer theme's typography, shapes, spaces, elevation and features unless they are passed in.
 * Colors instead default to a fresh light or dark set chosen by darkTheme, which defaults to the
 * system setting. A nested call without colors therefore does not inherit the outer colours.
 */
@Composable
fun UnifiedDesignSystemTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) darkColorsDefaultUDS() else lightColorsDefaultUDS(),
    typography: UnifiedDesignSystemTypography = UnifiedDesignSystemTheme.typography,
    shapes: UnifiedDesignSystemShapes = UnifiedDesignSystemTheme.shapes,
    spaces: UnifiedDesignSystemSpaces = UnifiedDesignSystemTheme.spaces,
    elevation: UnifiedDesignSystemElevation = UnifiedDesignSystemTheme.elevations,
    features: UnifiedDesignSystemFeatures = UnifiedDesignSystemTheme.features,
    content: @Composable () -> Unit,
) {
    ProvideUnifiedDesignSystemShapes(shapes) {
        ProvideUnifiedDesignSystemSpaces(spaces) {
            ProvideUnifiedDesignSystemTypography(typography) {
                ProvideUnifiedDesignSystemColors(colors) {
                    ProvideUnifiedDesignSystemElevation(elevation) {
                        ProvideUnifiedDesignSystemFeatures(features) {
                            // Material components used inside the content read their styling from a
                            // MaterialTheme, so one is provided here with fallback values.
                            MaterialTheme(fallbackColors(), fallbackTypography(), fallbackShapes()) {
                                ProvideUDSTextSelectionColors(content = content)
                            }
                        }
                    }
                }
            }
        }
    }
}
