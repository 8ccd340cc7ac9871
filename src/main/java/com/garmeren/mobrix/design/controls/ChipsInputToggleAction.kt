/*
 * On click, reports the chip's original value and whether selected contained it at that moment;
 * the callback decides what changes.
 */
package com.garmeren.mobrix.design.controls

internal class ChipsInputToggleAction<T>(
    private val selected: List<T>,
    private val onSelectionChanged: (T, Boolean) -> Unit,
    private val chipsContent: ChipsContent<T>
) : () -> Unit {
    override fun invoke() {
        onSelectionChanged(
            chipsContent.original,
            selected.contains(chipsContent.original)
        )
    }
}
