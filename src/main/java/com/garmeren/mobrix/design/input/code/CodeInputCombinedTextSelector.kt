/*
 * Maps a TextFieldValue to its plain text, leaving out the selection and composition range.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.text.input.TextFieldValue

internal object CodeInputCombinedTextSelector : (TextFieldValue) -> CharSequence {
    override fun invoke(textFieldValue: TextFieldValue): CharSequence = textFieldValue.text
}
