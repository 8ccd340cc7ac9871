/*
 * Draws a preview row with one fingerprint icon per biometric state, each in a square box of
 * padding_6. When a state carries a badge, that badge is overlaid in the box's bottom-end corner.
 */
package com.garmeren.mobrix.design.informational

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Preview sample: the fingerprint icon in each [BiometricIconState], its badge (if any) at the bottom end. */
@Composable
internal fun BiometricIconUDSExample() {
    Row(horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
        // Boxes follow the declaration order of BiometricIconState.entries, so a new state adds a
        // box here with no other change.
        BiometricIconState.entries.forEach { state ->
            Box(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_6)) {
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_fingerprint_1),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                )
                // States whose badge is null show only the fingerprint. The badge is declared
                // after the base icon, so Box draws it on top. It is sized to padding_2_0 and
                // tinted by badge.badgeColor().
                state.badge?.let { badge ->
                    Icon(
                        painter = painterResource(id = badge.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        tint = badge.badgeColor(),
                    )
                }
            }
        }
    }
}
