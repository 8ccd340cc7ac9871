/*
 * On click, passes the filter chip's original value and whether selected held it at that moment to
 * onSelectionChanged; the class itself changes nothing.
 */
package com.garmeren.mobrix.design.controls

internal class FilterChipSelectionToggle<T>(
    private val selected: List<T>,
    private val onSelectionChanged: (T, Boolean) -> Unit,
    private val chipsContent: FilterChipsContent<T>
) : () -> Unit {
    override fun invoke() {
        onSelectionChanged(
            chipsContent.original,
            selected.contains(chipsContent.original)
        )
    }
}
