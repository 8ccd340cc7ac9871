/*
 * Keeps only a text field's plain text in Compose saved state, so selection and composition are
 * lost on restore.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldValueSaver : Saver<TextFieldValue, String> {
    override fun restore(value: String): TextFieldValue {
        // The cursor lands after the last character: restoring "abc" gives TextRange(3).
        return TextFieldValue(text = value, selection = TextRange(value.length))
    }

    override fun SaverScope.save(value: TextFieldValue): String? {
        return value.text
    }
}
