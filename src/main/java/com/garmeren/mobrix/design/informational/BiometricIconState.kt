/*
 * Pairs each biometric icon state with an optional badge: Default has none, while Warning and
 * Success each carry a drawable and a theme colour.
 */
package com.garmeren.mobrix.design.informational

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class BiometricIconState(val badge: Badge?) {
    Default(badge = null),
    Warning(
        badge = Badge(
            icon = R.drawable.ui_ic_warning_badge,
            badgeColor = { UnifiedDesignSystemTheme.colors.solidWarning },
        ),
    ),
    Success(
        badge = Badge(
            icon = R.drawable.ui_ic_success_badge,
            badgeColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        ),
    );

    data class Badge(
        val icon: Int,
        val badgeColor: @Composable () -> Color,
    )
}
