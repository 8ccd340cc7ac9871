/*
 * Bottom-sheet overlay colors; each entry stores a composable getter, so its color is read from
 * the current design-system theme when composed, not fixed when the enum loads.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class BottomSheetBackgroundOverlayColor(val color: @Composable () -> Color) {
    SurfaceBackdrop({ UnifiedDesignSystemTheme.colors.surfaceBackdrop }),
}
