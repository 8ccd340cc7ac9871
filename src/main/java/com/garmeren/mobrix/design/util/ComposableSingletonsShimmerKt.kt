/*
 * Holds two composable lambdas, built once when the object initializes, that draw ShimmerPreview
 * or ShimmerCarouselPreview unless the composer can skip them.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletonsShimmerKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1587598165,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            ShimmerPreview()
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1962626695,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            ShimmerCarouselPreview()
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
