/*
 * Declares the composition local that gives composables the current Skeleton, falling back to a
 * hidden Skeleton when no provider supplies one.
 */
@file:JvmName("SkeletonKt")

package com.garmeren.mobrix.design.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Because this uses compositionLocalOf, composables that read it recompose when a provider
 * supplies a different Skeleton.
 */
internal val LocalSkeleton: ProvidableCompositionLocal<Skeleton> = compositionLocalOf { Skeleton() }

@Composable
private fun SkeletonText(){
    UnifiedDesignSystemTheme {
        Text(text = "")
    }
}
