/*
 * Keeps composable lambdas as stored values, grouped under pager and page indicator holders, so
 * each lambda is created once and reused rather than rebuilt where it is used.
 */
package com.garmeren.mobrix.design.pager

import androidx.compose.runtime.Composable

object ComposableSingletonsPagerKt {
    object PagerKt {
        internal val `lambda-1`: @Composable (() -> kotlin.Unit) = @Composable {
            PagerContentPreview()
        }
    }

    object PageIndicatorKt {
        internal val `lambda-1`: @Composable (() -> kotlin.Unit) = @Composable {
            PageIndicatorExampleAccompanist()
        }

        internal val `lambda-2`: @Composable ((kotlin.Int) -> kotlin.Unit) = @Composable { page ->

        }

        internal val `lambda-3`: @Composable (() -> kotlin.Unit) = @Composable {
            PageIndicatorExample()
        }

    }
}
