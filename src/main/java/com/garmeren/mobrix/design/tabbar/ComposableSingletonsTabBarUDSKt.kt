package com.garmeren.mobrix.design.tabbar

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Shared composable lambdas, created once per object, so the example and its surface wrapper reuse
 * instances.
 */
internal object ComposableSingletonsTabBarUDSKt {
    // Tab bar example content.
	val lambda1: @Composable () -> Unit = {
        TabBarUDSExample()
    }

    // Tab bar example placed on the baseline surface.
	val lambda2: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = lambda1
        )
    }
}
