/*
 * Holds a reassignable composable lambda that renders FeedbackUDSSample, exposed as a static
 * field.
 */
package com.garmeren.mobrix.design.feedback

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsFeedbackUDSKt {
    @JvmField
    var lambda1: @Composable () -> Unit = { FeedbackUDSSample() }
}
