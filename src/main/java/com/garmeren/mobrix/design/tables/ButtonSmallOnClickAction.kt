package com.garmeren.mobrix.design.tables

/**
 * When neither the button nor the list cell has a handler, a click does nothing.
 */
private class ButtonSmallOnClickAction(private val small: ListCellUDSTrailing.ButtonSmall, private val onListCellClick: (() -> Unit)?):
    () -> Unit {
    override fun invoke() {
        // Falls back to the list cell click when the button has no own handler
        small.onClick?.invoke() ?: (onListCellClick?.invoke() ?: return)
    }
}
