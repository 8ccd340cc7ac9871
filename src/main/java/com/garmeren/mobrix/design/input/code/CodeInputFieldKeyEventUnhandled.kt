/*
 * Serves as a key-event handler that marks every event as unhandled by returning false.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.input.key.KeyEvent

internal object CodeInputFieldKeyEventUnhandled : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean = false
}
