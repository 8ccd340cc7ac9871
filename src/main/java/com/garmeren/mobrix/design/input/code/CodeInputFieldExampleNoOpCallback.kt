package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Example callback for entered codes that does nothing.
 */
internal object CodeInputFieldExampleNoOpCallback : (TextFieldValue, Boolean) -> Unit {
    /**
     * Ignores both the code and the completion flag.
     */
    override fun invoke(code: TextFieldValue, isCompleted: Boolean) = Unit
}
