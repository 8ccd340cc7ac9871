/*
 * Draws a row of fixed-size character slots, while a one-pixel-wide, zero-height text field
 * receives the keyboard input. GenericInputGroupUDS and NumericInputGroupUDS both forward to
 * BaseInputGroupUDS and differ only in the keyboard they request. BaseInputGroupUDS draws one
 * NumericInputUDS per slot from the preFilledNumbers string and styles each slot through
 * calculateNumberSlotState. It reports typed text through onNumberEntered, and the caller is
 * expected to pass that text back as preFilledNumbers so the slots redraw. The previews show this
 * loop, with local state holding the entered text.
 */
package com.garmeren.mobrix.design.input.number

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Asks for KeyboardType.Text instead of the base default NumberPassword, so this group also
 * accepts letters.
 */
@Composable
fun GenericInputGroupUDS(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputSlotsCount: Int = 6,
    preFilledValues: String = "",
    state: NumericInputState = NumericInputState.Empty,
    size: NumericInputSize = NumericInputSize.Large,
    testTags: NumericInputTestTags = NumericInputTestTags(),
    onValueEntered: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The nullable onClick is wrapped in a non-null lambda that does nothing when no handler was
    // given.
    BaseInputGroupUDS(
        modifier = modifier,
        focusRequester = focusRequester,
        interactionSource = interactionSource,
        inputSlotsCount = inputSlotsCount,
        preFilledNumbers = preFilledValues,
        state = state,
        size = size,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        testTags = testTags,
        onNumberEntered = onValueEntered,
        onClick = { onClick?.invoke() }
    )
}

@Composable
fun NumericInputGroupUDS(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputSlotsCount: Int = 6,
    preFilledNumbers: String = "",
    state: NumericInputState = NumericInputState.Empty,
    size: NumericInputSize = NumericInputSize.Large,
    testTags: NumericInputTestTags = NumericInputTestTags(),
    onNumberEntered: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Leaves keyboardOptions unset, so the base default NumberPassword keyboard is used.
    BaseInputGroupUDS(
        modifier = modifier,
        focusRequester = focusRequester,
        interactionSource = interactionSource,
        inputSlotsCount = inputSlotsCount,
        preFilledNumbers = preFilledNumbers,
        state = state,
        size = size,
        testTags = testTags,
        onNumberEntered = onNumberEntered,
        onClick = { onClick?.invoke() }
    )
}

@Composable
fun BaseInputGroupUDS(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputSlotsCount: Int = 6,
    preFilledNumbers: String = "",
    state: NumericInputState = NumericInputState.Empty,
    size: NumericInputSize = NumericInputSize.Large,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    testTags: NumericInputTestTags = NumericInputTestTags(),
    onNumberEntered: ((String) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // In the Loading state the spinner is shown, the slot row becomes fully transparent and the
    // hidden field is disabled.
    var loading = state == NumericInputState.Loading
    // Mirrors whether the hidden field has focus, via its onFocusChanged, so the slot at the
    // cursor can be drawn as Focused.
    val isFocused = remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (loading) {
            // Drawn inside the same centered Box, so the spinner overlays the row instead of
            // replacing it.
            SpinnerUDS()
        }
        // The controller can be null, hence the safe call when showing the keyboard.
        val keyboard = LocalSoftwareKeyboardController.current
        // The row is made transparent instead of being removed, so the group keeps its size while
        // the spinner shows. The click has no ripple because indication is null.
        Row(modifier = Modifier
            .alpha(if (loading) 0f else 1f)
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .testTag(testTags.numericInputContainer)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Focus is moved to the hidden field first, so the keyboard that opens types into
                // it. The caller's onClick runs last.
                focusRequester.requestFocus()
                keyboard?.show()
                onClick?.invoke()
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // Exactly inputSlotsCount slots are drawn, so characters of preFilledNumbers beyond
            // that count are not shown.
            for (i in 0..<inputSlotsCount) {
                // Indexes past the end of the string render Char.MIN_VALUE as text. For example,
                // "12" with 4 slots shows '1', '2' and then two Char.MIN_VALUE slots.
                NumericInputUDS(text = if (preFilledNumbers.indices.contains(i)) {
                    preFilledNumbers[i]
                } else {
                    Char.MIN_VALUE
                }.toString(),
                    state = calculateNumberSlotState(state, preFilledNumbers, i, isFocused.value),
                    size = size)

                // Spacers go only between slots, so n slots get n-1 spacers.
                if (i < (inputSlotsCount - 1)) {
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
            }
        }
    }

    // Remembered without a key, so the field starts from the first preFilledNumbers with the
    // cursor at its end. Later changes to preFilledNumbers do not reset this state.
    val textFieldValueState = remember {
        mutableStateOf(
            TextFieldValue(
                text = preFilledNumbers, selection = TextRange(preFilledNumbers.length)
            )
        )
    }

    //invisible text field receiving the keyboard input shown in the slots
    BasicTextField(modifier = Modifier
        .width(1.dp)
        .height(0.dp)
        .focusRequester(focusRequester)
        .onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
        },
        value = textFieldValueState.value,
        onValueChange = { newValue ->
            var text = textFieldValueState.value.text
            if (newValue.text != textFieldValueState.value.text && newValue.text.length <= inputSlotsCount) {
                // The callback fires only when the text changed and still fits the slots. With 4
                // slots, a fifth character gives length 5, so the old text is kept, while the new
                // selection is still copied in. Cursor-only changes never call back.
                onNumberEntered?.invoke(newValue.text)
                text = newValue.text
            }

            textFieldValueState.value = newValue.copy(text = text)
        },
        enabled = !loading,
        keyboardOptions = keyboardOptions,
        singleLine = true)
}

/**
 * The slot at the current input position is shown focused while the field has focus,
 * all other slots reflect the state of the whole group.
 */
fun calculateNumberSlotState(
    state: NumericInputState,
    inputText: String,
    currentPosition: Int,
    isFocused: Boolean,
): NumberInputSlotState {
    // The Focused check runs first, and it matches the slot at index text length, which is the
    // next empty one. For example, "12" with focus highlights slot 2. A full text matches no
    // index, so no slot is Focused. Any other group state, such as Typing or Loading, falls
    // through to Unfocused.
    return if (inputText.length == currentPosition && isFocused) {
        NumberInputSlotState.Focused
    } else if (state == NumericInputState.Empty) {
        NumberInputSlotState.Unfocused
    } else if (state == NumericInputState.Success) {
        NumberInputSlotState.Success
    } else if (state == NumericInputState.Danger) {
        NumberInputSlotState.Danger
    } else {
        NumberInputSlotState.Unfocused
    }
}

/**
 * Draws a single slot: a sized, rounded box with the character centered. The border is 1dp when
 * Unfocused and 2dp in every other state. Its color defaults to state.borderColor(). The caller's
 * modifier is applied after the size, clip and border.
 */
@Composable
fun NumericInputUDS(
    modifier: Modifier = Modifier,
    text: String = "",
    state: NumberInputSlotState = NumberInputSlotState.Unfocused,
    size: NumericInputSize = NumericInputSize.Large,
    borderColor: Color = state.borderColor(),
) {
    Box(
        modifier = Modifier
            .size(size.width, size.height)
            .clip(UnifiedDesignSystemTheme.shapes.radius2)
            .border(
                if (state == NumberInputSlotState.Unfocused) 1.dp else 2.dp,
                borderColor,
                UnifiedDesignSystemTheme.shapes.radius2,
            )
            .then(modifier), contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.numericXLarge,
        )
    }
}

/**
 * Wraps the numeric preview content in the design system theme so that the theme values it reads
 * are provided.
 */
@Preview
@Composable
fun NumberInputPreview() {
    UnifiedDesignSystemTheme {
        NumberInputContentPreview()
    }
}

@Composable
private fun NumberInputContentPreview() {
    // Holds the entered text. onNumberEntered writes to it, and it is fed back as
    // preFilledNumbers, which closes the input loop.
    var numbers = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        NumericInputGroupUDS(inputSlotsCount = 4,
            preFilledNumbers = numbers.value,
            state = when {
                // The branches are checked in order. Blank gives Empty, "1234" gives Danger,
                // "2345" gives Success, and a partial entry such as "23" gives Typing, which the
                // slots draw as Unfocused.
                numbers.value.isBlank() -> {
                    NumericInputState.Empty
                }

                numbers.value.length == 4 && numbers.value.startsWith("1") -> {
                    NumericInputState.Danger
                }

                numbers.value.length == 4 -> {
                    NumericInputState.Success
                }

                else -> {
                    NumericInputState.Typing
                }
            },
            onNumberEntered = {
                numbers.value = it
            })
    }
}

/**
 * Same themed wrapper as above, here for the text-keyboard variant.
 */
@Preview
@Composable
fun GenericInputPreview() {
    UnifiedDesignSystemTheme {
        GenericInputContentPreview()
    }
}

@Composable
private fun GenericInputContentPreview() {
    // Plays the same role as in the numeric preview, this time through preFilledValues and
    // onValueEntered.
    var numbers = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Uses the same state rules as the numeric preview, but the Text keyboard lets letters be
        // entered. A full value starting with "1" still gives Danger.
        GenericInputGroupUDS(inputSlotsCount = 4,
            preFilledValues = numbers.value,
            state = when {
                numbers.value.isBlank() -> {
                    NumericInputState.Empty
                }

                numbers.value.length == 4 && numbers.value.startsWith("1") -> {
                    NumericInputState.Danger
                }

                numbers.value.length == 4 -> {
                    NumericInputState.Success
                }

                else -> {
                    NumericInputState.Typing
                }
            },
            onValueEntered = {
                numbers.value = it
            })
    }
}
