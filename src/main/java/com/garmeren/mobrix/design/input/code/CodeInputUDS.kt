/*
 * Lays out a row of short text fields that together collect one code, with each field holding a
 * chunk whose length is clamped to between 3 and 5 characters. The String overload splits its
 * value into per-field chunks and keeps the list in state, then hands off to the list-based
 * overload, which only reports new lists through onCodeEntered. Focus moves forward when a field
 * fills and back when backspace is pressed in an empty field. Text longer than a field is spread
 * over the following fields. When every field is full and the group state is not Danger, focus is
 * cleared and onCodeComplete receives the joined code.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Keeps the per-field values itself, so the caller only supplies an initial string. The state is
 * rebuilt whenever value changes. For example, value "ABCDEFGHIJ" with codeLengthPerField 7 clamps
 * to 5, takes at most 20 characters and yields the chunks "ABCDE" and "FGHIJ". The other overload
 * pads the missing fields with empty values.
 */
@Composable
fun CodeInputGroup(
    modifier: Modifier = Modifier,
    value: String = "",
    inputFieldCount: Int = 4,
    codeLengthPerField: Int = 5,
    state: CodeInputGroupState = CodeInputGroupState.Default,
    size: CodeInputSize = CodeInputSize.Small,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    testTags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onCodeComplete: ((String) -> Unit)? = null
) {
    val codeValuesState = remember(value) {
        mutableStateOf(
            value.take(inputFieldCount * maxOf(minOf(codeLengthPerField, 5), 3))
                .chunked(maxOf(minOf(codeLengthPerField, 5), 3))
                .map {
                    // Puts the cursor after the chunk's last character, so typing continues at the
                    // end of the field.
                    TextFieldValue(it, TextRange(it.lastIndex + 1))
                }
        )
    }
    CodeInputGroup(
        modifier = modifier,
        codeValues = codeValuesState.value,
        inputFieldCount = inputFieldCount,
        codeLengthPerField = codeLengthPerField,
        state = state,
        size = size,
        keyboardOptions = keyboardOptions,
        onCodeEntered = { codeValuesState.value = it },
        testTags = testTags,
        onCodeComplete = onCodeComplete
    )
}

/**
 * Holds no copy of the values. The caller must feed each list from onCodeEntered back in as
 * codeValues, or typed text is never shown.
 */
@Composable
fun CodeInputGroup(
    modifier: Modifier = Modifier,
    codeValues: List<TextFieldValue> = List(4){TextFieldValue("") },
    inputFieldCount: Int = 4,
    codeLengthPerField: Int = 5,
    state: CodeInputGroupState = CodeInputGroupState.Default,
    size: CodeInputSize = CodeInputSize.Small,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onCodeEntered: (List<TextFieldValue>) -> Unit,
    testTags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onCodeComplete: ((String) -> Unit)? = null
) {
    // validate inputs
    val safeCodeLengthPerField = maxOf(minOf(codeLengthPerField, 5), 3)

    // codeValuesList always has exactly inputFieldCount entries: surplus values are dropped and
    // missing ones are padded with empty fields. For example, 2 values with 4 fields gives the 2
    // values plus 2 empty fields. focusRequesterList is rebuilt and filled during each
    // composition, and the lambdas below index it later, when events arrive.
    val focusManager = LocalFocusManager.current
    // list of all focus requesters of all code input fields
    val focusRequesterList = arrayListOf<FocusRequester>()
    // list of all code input values
    val codeValuesList = codeValues.take(inputFieldCount) + List(maxOf(inputFieldCount - codeValues.size, 0)) { TextFieldValue("") }
    // Makes the redirect below run only on the event that first brings focus into the group, not
    // on every later focus event inside it.
    var codeInputGroupFocused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .onFocusEvent {
                // When the row itself gains focus, focus is passed to the last field holding text,
                // or to field 0 if all are empty. The flag is reset only once focus has left the
                // group entirely.
                if (it.isFocused && it.hasFocus && !codeInputGroupFocused) {
                    codeInputGroupFocused = true
                    // get the last focusRequester among the fields which is not empty.
                    focusRequesterList[codeValuesList.getLastNonEmptyIndex()].requestFocus()
                } else if (!it.isFocused && !it.hasFocus) {
                    codeInputGroupFocused = false
                }
            }
            .focusable()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .semantics { this.testTag = testTags.codeInputUDSGroup },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        codeValuesList.forEachIndexed { index, textFieldValue ->
            val focusRequester = FocusRequester()
            focusRequesterList.add(focusRequester)
            // Remembered per field position, this state tracks whether that field is focused, and
            // calculatedState shows it unless the group is in Success or Danger.
            var codeInputFieldState by remember { mutableStateOf(CodeInputState.Unfocused) }
            val calculatedState = calculateCodeInputGroupState(
                groupState = state,
                fieldState = codeInputFieldState
            )
            // The handler for this field reads the current composition's values and requester
            // list.
            val onKeyboardKeyEvent = keyboardChange(
                textFieldValue = textFieldValue,
                focusRequesterList = focusRequesterList,
                index = index,
                codeValues1 = codeValuesList,
                onCodeEntered = onCodeEntered,
            )
            val onTooLongCodeEntered = onTooLongCodeEntered(
                codeValuesList = codeValuesList,
                index = index,
                codeLengthPerField = codeLengthPerField,
                inputFieldCount = inputFieldCount,
                onCodeEntered = onCodeEntered,
                safeCodeLengthPerField = safeCodeLengthPerField,
                state = state,
                focusManager = focusManager,
                onCodeComplete = onCodeComplete
            )
            CodeInputField(
                value = textFieldValue,
                modifier = Modifier.weight(1f),
                codeLengthPerField = codeLengthPerField,
                requester = focusRequester,
                state = calculatedState,
                size = size,
                keyboardOptions = keyboardOptions,
                testTags = testTags,
                onCodeEntered = { value, isCompleted ->
                    val updatedCodeValuesList = codeValuesList.mapIndexed { i, item ->
                        if (i == index) {
                            // Only the edited field's slot is replaced. The new list is reported
                            // even when only the cursor or selection changed, but the completion
                            // and focus steps run only when the text differs from the current
                            // list.
                            value
                        } else {
                            item
                        }
                    }
                    onCodeEntered(updatedCodeValuesList)
                    if (codeValuesList[index].text != value.text) {
                        // With 4 fields of 5, completion means 20 characters in total. A Danger
                        // group never completes, so its focus stays put.
                        if (updatedCodeValuesList.isCodeInputGroupCompleted(safeCodeLengthPerField, inputFieldCount) && state != CodeInputGroupState.Danger) {
                            // clear focus on group when valid value is entered.
                            focusManager.clearFocus()
                            onCodeComplete?.invoke(updatedCodeValuesList.map { it.text }.joinToString(""))
                        } else {
                            // When the group is not complete, focus moves only if this edit
                            // brought the field to its full length.
                            focusChangeOnCompleted(
                                isCompleted = isCompleted,
                                focusRequesterList = focusRequesterList,
                                index = index,
                                focusRequester = focusRequester,
                                focusManager = focusManager
                            )
                        }
                    }
                },
                onFocusChanged = {
                    codeInputFieldState = if (it.isFocused) CodeInputState.Focused else CodeInputState.Unfocused
                },
                onKeyboardKeyEvent = onKeyboardKeyEvent,
                onTooLongCodeEntered = onTooLongCodeEntered
            )
            // The spacer goes between fields, not after the last one.
            if (index != codeValuesList.lastIndex ) Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }
}

/**
 * Builds a key handler for one field. Returning true consumes the key. Spacebar is consumed so it
 * never reaches the field. Backspace in an empty field moves focus to the previous field and
 * removes that field's last character. For field 0, getOrNull(-1) is null and no index matches -1,
 * so focus stays and the list is reported unchanged. The handler still returns false for
 * backspace.
 */
private fun keyboardChange(
    textFieldValue: TextFieldValue,
    focusRequesterList: ArrayList<FocusRequester>,
    index: Int,
    codeValues1: List<TextFieldValue>,
    onCodeEntered: (List<TextFieldValue>) -> Unit
): (KeyEvent) -> Boolean {
    return { keyEvent ->
        var flag = false
        when {
            // spacebar shouldn't be entered in input field.
            keyEvent.key == Key.Spacebar -> {
                flag = true
            }
            keyEvent.key == Key.Backspace && textFieldValue.text.isEmpty() -> {
                focusRequesterList.getOrNull(index)?.freeFocus()
                focusRequesterList.getOrNull(index - 1)?.requestFocus()
                val textFieldValuesList = codeValues1.mapIndexed { i, value ->
                    if (i == index - 1) {
                        // Only the previous field loses its last character, so one backspace both
                        // moves focus back and deletes a character.
                        value.copy(text = value.text.dropLast(1))
                    } else value
                }
                onCodeEntered(textFieldValuesList)
            }
        }
        flag
    }
}

/**
 * Runs only for a field that has just been filled. It hands focus to the next field, or clears
 * focus from the group when the last field is full.
 */
private fun focusChangeOnCompleted(
    isCompleted: Boolean,
    focusRequesterList: ArrayList<FocusRequester>,
    index: Int,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
) {
    if (isCompleted) {
        // focus requester of the next field, if there is one.
        val nextFocusRequester = focusRequesterList.getOrNull(index + 1)
        if (nextFocusRequester != null) {
            // requesting the focus of next field.
            nextFocusRequester.requestFocus()
            // freeing the focus of current field.
            focusRequester.freeFocus()
        } else {
            // clear focus on group.
            focusManager.clearFocus()
        }
    }
}

/**
 * Handles text that overflows one field, for example from a paste. Fields before index are kept,
 * and the overflowing text (the field's whole new text) is chunked from index onward and capped at
 * the remaining capacity. With 4 fields of 5, index 1 and 12 characters, the cap is 15 and the
 * chunks are "ABCDE", "FGHIJ" and "KL", so fields 1 to 3 are replaced. Fields past the last chunk
 * are reset to empty.
 */
@Composable
private fun onTooLongCodeEntered(
    codeValuesList: List<TextFieldValue>,
    index: Int,
    codeLengthPerField: Int,
    inputFieldCount: Int,
    onCodeEntered: (List<TextFieldValue>) -> Unit,
    safeCodeLengthPerField: Int,
    state: CodeInputGroupState,
    focusManager: FocusManager,
    onCodeComplete: ((String) -> Unit)?,
): (String) -> Unit {
    return { enteredText ->
        val codeValuesList = codeValuesList.take(index)
        val splitText = enteredText.take(inputFieldCount * safeCodeLengthPerField - (index * safeCodeLengthPerField))
            .chunked(safeCodeLengthPerField)
        val codeValues = codeValuesList + splitText.map { TextFieldValue(it) }
        onCodeEntered(codeValues + List((inputFieldCount - codeValues.size)) { TextFieldValue("") })
        // Uses the same completion rule as typing. If the group is not complete, focus is left
        // where it is.
        if (codeValues.isCodeInputGroupCompleted(safeCodeLengthPerField, inputFieldCount) && state != CodeInputGroupState.Danger) {
            // clear focus on group when valid value is entered.
            focusManager.clearFocus()
            onCodeComplete?.invoke(codeValues.map { it.text }.joinToString(""))
        }
    }
}

/**
 * For example, ["12345", "67", "", ""] gives 1. When all fields are empty, indexOfLast returns -1,
 * which is mapped to 0 so the result is always a valid index.
 */
private fun List<TextFieldValue>.getLastNonEmptyIndex() = this.indexOfLast {
    it.text.isNotEmpty()
}.let {
    if (it != -1) it else 0
}

/**
 * Compares the joined length with the full capacity. As long as each field holds at most
 * maxCodeLengthPerField characters, which the chunking and the onValueChange routing ensure, this
 * is true only when every field is full.
 */
private fun List<TextFieldValue>.isCodeInputGroupCompleted(
    maxCodeLengthPerField: Int,
    inputFieldCount: Int,
) = this.map { it.text }.joinToString("").length == maxCodeLengthPerField * inputFieldCount

/**
 * A group in Success or Danger forces that look onto every field. Any other group state shows each
 * field's own focus state.
 */
fun calculateCodeInputGroupState(
    groupState: CodeInputGroupState,
    fieldState: CodeInputState
) = when (groupState) {
    CodeInputGroupState.Success -> CodeInputState.Success
    CodeInputGroupState.Danger -> CodeInputState.Danger
    else -> fieldState
}

/**
 * Draws one fixed-size, rounded, bordered box, with a border 1dp wide when unfocused and 2dp
 * otherwise. The caller's modifier is applied after the size, clip and border, so a group can add
 * weight to it.
 */
@Composable
fun CodeInputField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    codeLengthPerField: Int = 5,
    requester: FocusRequester? = null,
    state: CodeInputState = CodeInputState.Unfocused,
    size: CodeInputSize = CodeInputSize.Small,
    borderColor: Color = state.borderColor(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    testTags: CodeInputUDSTestTag = CodeInputUDSTestTag(),
    onCodeEntered: ((TextFieldValue, Boolean) -> Unit)? = null,
    onFocusChanged: ((FocusState) -> Unit)? = null,
    onKeyboardKeyEvent: ((KeyEvent) -> Boolean)? = null,
    onTooLongCodeEntered: (String) -> Unit = {}
) {
    // Clamps the field length, for example 2 becomes 3 and 7 becomes 5. Both the overflow check
    // and the completion flag use this clamped value.
    val safeCodeLengthPerField = maxOf(minOf(codeLengthPerField, 5), 3)
    Box(
        modifier = Modifier
            .size(width = size.width, height = size.height)
            .clip(UnifiedDesignSystemTheme.shapes.radius2)
            .border(
                width = if (state == CodeInputState.Unfocused) 1.dp else 2.dp,
                color = borderColor,
                shape = UnifiedDesignSystemTheme.shapes.radius2
            )
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProviderTextSelectionColorUDS(
            cursorColor = state.borderColor()
        ) {
            // Without a requester, a new FocusRequester is attached on each composition, so no
            // outside code can move focus into the field. The onValueChange lambda is recreated
            // whenever its keys change, so it never calls a stale callback.
            BasicTextField(
                value = value,
                modifier = Modifier
                    .focusable()
                    .focusRequester(requester ?: FocusRequester())
                    .onFocusChanged(onFocusChanged ?: {})
                    .onKeyEvent(onKeyboardKeyEvent ?: { false })
                    .semantics { this.testTag = testTags.codeInputUDSField },
                textStyle = size.textStyle().plus(TextStyle(textAlign = TextAlign.Center)),
                onValueChange = remember (
                    safeCodeLengthPerField,
                    onCodeEntered,
                    onTooLongCodeEntered
                ) {
                    { newValue: TextFieldValue ->
                        // text longer than one field is spread over the following fields
                        if (newValue.text.length > safeCodeLengthPerField) {
                            // The overflowing text is not applied to this field here. The whole
                            // text goes to the handler, which spreads it from this field onward.
                            onTooLongCodeEntered(newValue.text)
                        } else {
                            // The Boolean tells the caller whether this field has just reached its
                            // full length.
                            onCodeEntered?.invoke(newValue, newValue.text.length == safeCodeLengthPerField)
                        }
                    }
                },
                keyboardOptions = keyboardOptions,
                singleLine = true,
                cursorBrush = SolidColor(state.borderColor())
            )
        }
    }
}

/**
 * Shows the component in the design catalog. The "resized" and "state" entries render the same
 * default group as "All".
 */
@AndroidUiPreviews
@Composable
fun CodeInputPreview() {
    UnifiedDesignSystemTheme {
        Comparision {
            RelatedComponentType(CODE_INPUT) {
                Variation("CODE_INPUT") {
                    Example("All") {
                        CodeInputGroupExample()
                    }
                    // To change the code length for each field the parameter codeLengthPerField can be set.
                    Example("resized") {
                        CodeInputGroupExample()
                    }
                    Example("state") {
                        CodeInputGroupExample()
                    }
                    Example("visual options/states") {
                        CodeInputFieldExample()
                    }
                }
            }
        }
    }
}

/**
 * Keeps the values and the group state locally. Once the code completes, the state becomes
 * Success, which gives every field the success look.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
internal fun CodeInputGroupExample() {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        var state by remember {
            mutableStateOf(CodeInputGroupState.Default)
        }
        var codeValues by remember { mutableStateOf(List(4){TextFieldValue("") }) }

        CodeInputGroup(
            codeValues = codeValues,
            state = state,
            size = CodeInputSize.Small,
            onCodeEntered = {
                codeValues = it
            },
            onCodeComplete = {
                state = CodeInputGroupState.Success
            }
        )
    }
}

/**
 * Shows one field with fixed text. Its callback ignores edits, so the text never changes.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
internal fun CodeInputFieldExample() {
    CodeInputField(
        value = TextFieldValue("ABCD"),
        state = CodeInputState.Unfocused,
        size = CodeInputSize.Small,
        onCodeEntered = { _, _ ->
        }
    )
}
