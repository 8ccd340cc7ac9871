package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: providing a different instance recomposes the whole content, not only readers.
 * Without a provider, readers get a default UnifiedDesignSystemFeatures().
 */
internal val LocalUnifiedDesignSystemFeatures: ProvidableCompositionLocal<UnifiedDesignSystemFeatures> =
    staticCompositionLocalOf { UnifiedDesignSystemFeatures() }

/**
 * All features provided by the UnifiedDesignSystemProvider.
 *
 * Even if the same instance is provided every time on recomposition,
 * underlying data could have changed.
 *
 * This would not trigger recomposition of all components using the provided instance.
 *
 * By copying features when the provider is called, we enable CompositionLocalProviders
 * to trigger recomposition on update. UDS Components rely internally on that behaviour.
 */
@Composable
internal fun ProvideUnifiedDesignSystemFeatures(
    features: UnifiedDesignSystemFeatures,
    content: @Composable () -> Unit,
) {
    /**
     * Initialize with given features only once(!).
     * We internally update instance in next step to trigger recomposition
     */
    val usedFeatures = remember { features }

    /**
     * Update values in instance,
     * so triggering recomposition will provide new values
     */
    usedFeatures.update(features)

    // The remembered instance is provided, so content receives the same object on every
    // recomposition and sees new values only through update above.
    CompositionLocalProvider(
        LocalUnifiedDesignSystemFeatures provides usedFeatures,
        content = content,
    )
}
