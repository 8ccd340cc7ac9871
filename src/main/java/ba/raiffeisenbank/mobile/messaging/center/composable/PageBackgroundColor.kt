/*
 * Each page background entry carries a composable lambda, so its theme color is read only when
 * invoked during composition.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Enumeration defining the available page background colors
enum class PageBackgroundColor(val color: @Composable () -> Color) {
    /**
     * Currently the only entry; it resolves to the active theme's surfaceBaseline color.
     */
    SurfaceBaseline(
        color = { UnifiedDesignSystemTheme.colors.surfaceBaseline },
    )
}
