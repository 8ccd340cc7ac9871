/*
 * Maps each banner elevation option to a Dp value.
 */
package com.garmeren.mobrix.design.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class BannerElevation(public val elevation: @Composable () -> Dp) {
    /**
     * A fixed zero that does not depend on the theme.
     */
    None({ 0.dp }),
    Elevation1({ UnifiedDesignSystemTheme.elevations.elevation1 })
}
