/*
 * Keeps composable lambdas as singleton values: lambda_2 draws a Surface whose content is
 * lambda_1, which renders ChatSubHeaderUDSExample.
 */
package com.garmeren.mobrix.design.chat.subheader

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposableSingletonsChatSubheaderUDSKt {

    /**
     * As a val on an object, every read returns the same lambda instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ChatSubHeaderUDSExample()
    }

    // Example content on the theme's baseline surface colour
    internal val lambda_2: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = lambda_1)
    }
}
