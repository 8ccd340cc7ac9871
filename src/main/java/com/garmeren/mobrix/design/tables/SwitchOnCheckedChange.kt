/*
 * Drops the checked value and calls the list cell click when it is non-null.
 */
package com.garmeren.mobrix.design.tables

private class SwitchOnCheckedChange(private val onListCellClick: (() -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(unused: Boolean) {
        onListCellClick?.invoke()
    }
}
