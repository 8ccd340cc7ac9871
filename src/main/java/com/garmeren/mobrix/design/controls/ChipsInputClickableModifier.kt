/*
 * Builds a Modifier inside its own replaceable composition group. The Modifier makes an element
 * clickable, and each click runs ChipsInputRemoveAction, which removes this chip entry from the
 * shared mutable items list. The delete icon passes it to ifThen together with the chip's enabled
 * flag.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

private class ChipsInputClickableModifier<T>(
    private val items: MutableList<ChipsContent<T>>,
    private val chipsContent: ChipsContent<T>
) : (Composer, Int) -> Modifier {
    override fun invoke(composer: Composer, changed: Int): Modifier {
        // The group start and end must stay paired around the modifier creation; an early return
        // before endReplaceableGroup would leave the composer's groups unbalanced.
        composer.startReplaceableGroup(-272340271)
        if (isTraceInProgress()) {
            traceEventStart(
                -272340271,
                changed,
                -1,
                "com.garmeren.mobrix.design.controls.ChipsInputStack.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Chip.kt:122)"
            )
        }
        val modifier = Modifier.clickable(
            onClick = ChipsInputRemoveAction(items, chipsContent)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return modifier
    }
}
