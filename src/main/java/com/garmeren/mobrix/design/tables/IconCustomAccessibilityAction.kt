/*
 * Calls the stored click handler, then returns true to mark it handled.
 */
package com.garmeren.mobrix.design.tables

private class IconCustomAccessibilityAction(private val localOnClick: () -> Unit): () -> Boolean {
    override fun invoke(): Boolean {
        localOnClick()
        return true
    }
}
