/*
 * Routes each field edit by length: text within the limit is uppercased and, if onCodeEntered is
 * set, passed to it with a completion flag; longer text goes unchanged to onTooLongCodeEntered.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.text.input.TextFieldValue

internal class CodeInputFieldValueChangeHandler(
    private val safeCodeLengthPerField: Int,

    private val onCodeEntered: ((TextFieldValue, Boolean) -> Unit)?,
    private val onTooLongCodeEntered: (text: String) -> Unit,
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {

        if (newValue.text.length <= safeCodeLengthPerField) {
            // With a limit of 4, "ab1" reports false and "ab1c" reports true, arriving as "AB1C".
            val isCompleted = newValue.text.length >= safeCodeLengthPerField
            onCodeEntered?.invoke(newValue.copy(text = newValue.text.uppercase()), isCompleted)
        } else {
            onTooLongCodeEntered(newValue.text)
        }
    }
}
