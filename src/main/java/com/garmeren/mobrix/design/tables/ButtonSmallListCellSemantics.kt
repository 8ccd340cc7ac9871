/*
 * Runs the list cell click and always returns true as handled.
 */
package com.garmeren.mobrix.design.tables

private class ButtonSmallListCellSemantics(private val onListCellClick: () -> Unit): () -> Boolean {
    override fun invoke(): Boolean {
        onListCellClick()
        return true
    }
}
