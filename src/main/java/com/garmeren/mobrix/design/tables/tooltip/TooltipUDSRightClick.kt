/*
 * Adapts an optional right slot into a plain no-argument callback.
 */
package com.garmeren.mobrix.design.tables.tooltip

internal class TooltipUDSRightClick (private val rightSlot :TooltipUDSRight?) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when the slot or its onClick is null.
        rightSlot?.onClick?.invoke()
    }
}
