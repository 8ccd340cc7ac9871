package com.garmeren.mobrix.design.controls

internal class ChipsInputRemoveAction(
    private val items: MutableList<ChipsContent>,
    private val chipsContent: ChipsContent
) : () -> Unit {
    override fun invoke() {
        // remove drops only the first equal entry. It does nothing if the entry is already gone.
        items.remove(chipsContent)
    }
}
