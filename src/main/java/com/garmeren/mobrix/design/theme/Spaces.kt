package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: without a provider, readers get the default spacing scale.
 */
internal val LocalUnifiedDesignSystemSpaces: ProvidableCompositionLocal<UnifiedDesignSystemSpaces> =
    staticCompositionLocalOf { UnifiedDesignSystemSpaces() }

/**
 * Provides one remembered instance and updates it in place, so readers see new values without a
 * new object being provided (as for typography and features).
 */
@Composable
internal fun ProvideUnifiedDesignSystemSpaces(
    spaces: UnifiedDesignSystemSpaces,
    content: @Composable () -> Unit,
) {
    val usedSpaces = remember { spaces }
    usedSpaces.update(spaces)
    CompositionLocalProvider(
        LocalUnifiedDesignSystemSpaces provides usedSpaces,
        content = content,
    )
}
