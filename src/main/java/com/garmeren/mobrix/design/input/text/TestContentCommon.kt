/*
 * Builds a column of four example text fields for previews. TestContentCommon fixes each example's
 * arguments and hands them, with the caller's content lambda, to TestContentExample.
 * TestContentExample owns one remembered TextFieldValue per example, so typing in one field leaves
 * the others alone. Int.MAX_VALUE as the length limit means no limit, and the default lambda turns
 * it into showCounter = false.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Example fields shared by the text input previews: empty, filled, with a helper message and a
 * character limit, and in error. Each example keeps its own value; [content] draws one field from
 * (isError, label, message, maxCharacterLength, value, onValueChange, placeholder). By default it
 * is a [TextInputUDS], so the theme's input style decides how the fields look.
 */
@Composable
internal fun TestContentCommon(
    content: @Composable (
        isError: Boolean,
        label: String,
        message: TextInputMessage?,
        maxCharacterLength: Int,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        placeholder: String?,
    ) -> Unit = { isError, label, message, maxCharacterLength, value, onValueChange, placeholder ->
        TextInputUDS(
            value = value,
            onValueChange = onValueChange,
            label = label,
            message = message,
            placeHolder = placeholder,
            maxLength = maxCharacterLength,
            showCounter = maxCharacterLength != Int.MAX_VALUE,
            state = if (isError) TextInputState.Danger else TextInputState.Default,
        )
    },
) {
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
        // This is the only example with empty text, no label text and no message, so it shows the
        // bare field with its placeholder.
        TestContentExample(content, false, "Empty/Unselected", null, Int.MAX_VALUE, "", "Input")
        TestContentExample(content, false, "Label", null, Int.MAX_VALUE, "Input", "Input")
        // This is the only example with a real limit: 20 differs from Int.MAX_VALUE, so the
        // default lambda passes maxLength = 20 and turns the counter on.
        TestContentExample(
            content, false, "Label",
            TextInputMessage.InfoMessage(message = "Helper Text", icon = R.drawable.ui_ic_info_filled),
            20, "Input", "Input",
        )
        // The default lambda maps isError = true to TextInputState.Danger. A custom content lambda
        // receives the raw flag and must map it itself.
        TestContentExample(
            content, true, "Label",
            TextInputMessage.ErrorMessage(message = "Error message", iconContentDescription = null),
            Int.MAX_VALUE, "Input", "Input",
        )
    }
}

@Composable
private fun TestContentExample(
    content: @Composable (Boolean, String, TextInputMessage?, Int, TextFieldValue, (TextFieldValue) -> Unit, String?) -> Unit,
    isError: Boolean,
    label: String,
    message: TextInputMessage?,
    maxCharacterLength: Int,
    text: String,
    placeholder: String?,
) {
    // remember has no key, so text only seeds the state on first composition and a later change of
    // text will not reset the field. TextRange(text.length) places the cursor after the last
    // character: for "Input" that is index 5, and for "" it is 0.
    val value = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // The setter writes into the state, which recomposes this example with the new value. Typing
    // appears only if the content lambda forwards its edits through onValueChange.
    content(isError, label, message, maxCharacterLength, value.value, { value.value = it }, placeholder)
}
