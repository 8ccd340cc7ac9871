/*
 * Keeps one composable lambda that renders SwitchUDSExample, skips when the composer allows it,
 * and brackets the call with trace events while tracing is on.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ktlint", "UNCHECKED_CAST")
internal object `ComposableSingletonsSwitchKt` {
    internal val `lambda_1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2127152992,
        false,
    ) { composer: Composer, i: Int ->
        // Nothing changed since the last composition: skip this group.
        if (i and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            // Returning here exits before traceEventStart, so no unmatched traceEventEnd is
            // issued; this has the same effect as the else branch in the radio-button singleton.
            return@composableLambdaInstance
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -2127152992,
                i,
                -1,
                "com.garmeren.mobrix.design.controls.ComposableSingletons\$SwitchKt.lambda-1.<anonymous> (Switch.kt:74)",
            )
        }
        // Passes 0 as the changed flags, so this call gives the example no stability information
        // about its inputs.
        SwitchUDSExample(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
