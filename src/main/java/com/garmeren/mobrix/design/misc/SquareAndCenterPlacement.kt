/*
 * Places a measured child so that its centre lines up with the centre of a square box.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.ui.layout.Placeable

internal class SquareAndCenterPlacement(
    private val placeable: Placeable, private val targetSize: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The offset is (targetSize - size) / 2, so a width of 40 and a target of 32 give x =
            // -4.
            placeable.place(
                (placeable.width - targetSize).unaryMinus().div(2),
                (placeable.height - targetSize).unaryMinus().div(2)
            )
        }
    }
}
