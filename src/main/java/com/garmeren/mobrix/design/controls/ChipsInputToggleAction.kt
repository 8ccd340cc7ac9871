package com.garmeren.mobrix.design.controls

private class ChipsInputToggleAction(
    private val selected: List<Any?>,
    private val onSelectionChanged: (Any?, Boolean) -> Unit,
    private val chipsContent: ChipsContent
) : () -> Unit {
    /**
     * The second argument is whether the item was already selected before this click.
     */
    override fun invoke() {
        onSelectionChanged(
            chipsContent.original,
            selected.contains(chipsContent.original)
        )
    }
}
