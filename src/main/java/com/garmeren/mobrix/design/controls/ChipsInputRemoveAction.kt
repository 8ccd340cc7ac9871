/*
 * Removes the first entry equal to this chip from the shared list; an absent entry leaves it
 * unchanged.
 */
package com.garmeren.mobrix.design.controls

internal class ChipsInputRemoveAction<T>(
    private val items: MutableList<ChipsContent<T>>,
    private val chipsContent: ChipsContent<T>
) : () -> Unit {
    override fun invoke() {
        items.remove(chipsContent)
    }
}
