/*
 * Keeps one composable lambda that renders RadioButtonUDSExample unless the composer can skip it,
 * and wraps that call in trace events while a trace is being recorded.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ktlint", "UNCHECKED_CAST")
internal object `ComposableSingletonsRadioButtonKt` {
    internal val `lambda_1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        878910466,
        false,
    ) { composer: Composer, i: Int ->
        // Nothing changed since the last composition: skip this group.
        if (i and 0xb == 2 && composer.skipping) {
            // Example: i = 2 masks to 2, so skipping can happen if the composer allows it; i = 3
            // masks to 3, and the body runs.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    878910466,
                    i,
                    -1,
                    "com.garmeren.mobrix.design.controls.ComposableSingletons\$RadioButtonKt.lambda-1.<anonymous> (RadioButton.kt:65)",
                )
            }
            RadioButtonUDSExample(composer, 0)
            // Ends the trace only under the same check that started it, so start and end events
            // stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}
