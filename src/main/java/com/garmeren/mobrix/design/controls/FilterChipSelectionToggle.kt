package com.garmeren.mobrix.design.controls

private class FilterChipSelectionToggle(
    private val selected: List<Any?>,
    private val onSelectionChanged: (Any?, Boolean) -> Unit,
    private val chipsContent: FilterChipsContent
) : () -> Unit {
    override fun invoke() {
        // The second argument is whether the item was already selected before this click.
        onSelectionChanged(
            chipsContent.original,
            selected.contains(chipsContent.original)
        )
    }
}
