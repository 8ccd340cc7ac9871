/*
 * Renders a design-system text field and picks either the contained or the underlined
 * implementation from the theme's text input style. String-based entry points keep a remembered
 * TextFieldValue through asTextinputFieldValue, so the caller owns only the text while cursor and
 * selection survive recomposition. The TextFieldValue overload adds horizontal paddings and
 * forwards to the full overload. The full overload wires the focus handling for a phone leading
 * element before it dispatches. onValueChangeApplyMaxLength builds a change handler that runs the
 * input filters and then a length filter, and reports only values that actually changed.
 */
package com.garmeren.mobrix.design.input

import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.filter.LengthFilter
import com.garmeren.mobrix.design.input.text.TextInputContainedUDS
import com.garmeren.mobrix.design.input.text.TextInputUnderlinedUDS
import com.garmeren.mobrix.design.theme.TextInputFieldStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Generic composable for multiple styles of the TextField: Contained or Underlined
 * This composable provides a decision which actual TextInput should be used depending on the theme [TextInputFieldStyle].
 * - TextInputFieldStyle.Contained will use [com.garmeren.mobrix.design.input.text.TextInputContainedUDS]
 * - TextInputFieldStyle.Default will use [com.garmeren.mobrix.design.input.text.TextInputUnderlinedUDS]
 */

@Composable
fun TextInputUDS(
    text: String,
    onTextChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    message: TextInputMessage? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputFilters: List<InputFilter> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onClearValueClicked: () -> Unit = {},
    showClearButton: Boolean = true,
    showTrailingStateIcon: Boolean = true,
    showLabel: Boolean = true,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
) {
    // The caller holds a plain String, so it is paired with a remembered TextFieldValue here;
    // first is what the field shows and second receives every edit.
    val value = asTextinputFieldValue(text, onTextChange)
    // This call resolves to the TextFieldValue overload without horizontalPaddings, which forwards
    // with paddings switched on.
    TextInputUDS(
        value = value.first,
        onValueChange = value.second,
        label = label,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        message = message,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        mandatory = mandatory,
        placeHolder = placeHolder,
        maxLines = maxLines,
        maxLength = maxLength,
        showCounter = showCounter,
        interactionSource = interactionSource,
        inputFilters = inputFilters,
        state = state,
        onClearValueClicked = onClearValueClicked,
        showClearButton = showClearButton,
        showTrailingStateIcon = showTrailingStateIcon,
        showLabel = showLabel,
        leading = leading,
        trailing = trailing,
        testTags = testTags,
    )
}

/**
 * Bridges String state to TextFieldValue state. The returned value always carries the caller's
 * current text, while its selection and composition come from the last value the field reported.
 */
@Composable
private fun asTextinputFieldValue(text: String, onTextChange: (String) -> Unit): Pair<TextFieldValue, (TextFieldValue) -> Unit> {
    // remember has no keys, so the initial cursor-at-end value is built only on first composition;
    // later changes to text do not reset the stored selection. The state is lost when the
    // composition is discarded, because remember is not saveable.
    val value = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // The caller's text overrides the stored text on every recomposition, so an external change
    // such as clearing the text still shows up.
    val finalValue = value.value.copy(text = text)
    // Keyed on text and onTextChange so the comparison below always uses the text of the current
    // composition rather than a stale captured one.
    val finalValueChange = remember(value, text, onTextChange) {
        { textFieldValue: TextFieldValue ->
            value.value = textFieldValue
            // Selection-only edits update the stored value but do not call onTextChange; for
            // example, moving the cursor in "abc" from 3 to 1 changes value.value, leaves the text
            // equal and notifies nobody.
            if (text != textFieldValue.text) onTextChange(textFieldValue.text)
        }
    }
    return Pair(finalValue, finalValueChange)
}

/**
 * Same parameters as the full overload except horizontalPaddings, which this overload always sets
 * to true.
 */
@Composable
fun TextInputUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    message: TextInputMessage? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputFilters: List<InputFilter> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onClearValueClicked: () -> Unit = {},
    showClearButton: Boolean = true,
    showTrailingStateIcon: Boolean = true,
    showLabel: Boolean = true,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
) {
    // Naming horizontalPaddings is what makes this call resolve to the full overload instead of
    // calling itself.
    TextInputUDS(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        message = message,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        mandatory = mandatory,
        placeHolder = placeHolder,
        maxLines = maxLines,
        maxLength = maxLength,
        showCounter = showCounter,
        interactionSource = interactionSource,
        inputFilters = inputFilters,
        state = state,
        onClearValueClicked = onClearValueClicked,
        showClearButton = showClearButton,
        showTrailingStateIcon = showTrailingStateIcon,
        leading = leading,
        trailing = trailing,
        showLabel = showLabel,
        testTags = testTags,
        horizontalPaddings = true,
    )
}

/**
 * Full overload that every entry point ends in. It builds the modifier for a phone leading
 * element, then chooses the implementation from the theme style.
 */
@Composable
fun TextInputUDS(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    message: TextInputMessage? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputFilters: List<InputFilter> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onClearValueClicked: () -> Unit = {},
    showClearButton: Boolean = true,
    showTrailingStateIcon: Boolean = true,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    showLabel: Boolean = true,
    testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    horizontalPaddings: Boolean = false,
) {
    // Read from the theme on each composition, so a theme change switches the implementation.
    val textInputStyle = UnifiedDesignSystemTheme.features.textInputStyle
    // Attached to the field's modifier below; the phone leading element's next-button listener
    // requests focus through it.
    val nextButtonFocusRequester = FocusRequester()

    // Any other leading type, or none, skips all of the phone wiring.
    val isPhoneValue = leading is TextInputLeading.Phone
    val modifierValue = if (isPhoneValue) {
        (leading as TextInputLeading.Phone).apply {
            onNextButtonClickListener = { nextButtonFocusRequester.requestFocus() }
            this.interactionSource = interactionSource
        }

        // The focus requester and key handler come before the caller's modifier in the chain.
        Modifier
            .focusRequester(nextButtonFocusRequester)
            .onKeyEvent {
                // The backspace jump applies only when the phone leading element is editable.
                if ((leading as TextInputLeading.Phone).editable) {
                    // Backspace on an already empty field moves focus back to the country code, so
                    // the user can keep deleting there; with any text present the key deletes
                    // normally.
                    if (it.key == Key.Backspace && value.text.isEmpty()) {
                        (leading as TextInputLeading.Phone).countryCodeFocusRequester.requestFocus()
                    }
                }
                // Returning false leaves the key event unconsumed, so the text field still
                // receives every key, including this backspace.
                false
            }
            .then(modifier)
    } else {
        // Without a phone leading element the caller's modifier is used unchanged.
        modifier
    }

    // Only Contained and Default render a field; any other style reaches the else branch and
    // renders nothing.
    when (textInputStyle) {
        TextInputFieldStyle.Contained -> {
            // Arguments are positional, so their order must match TextInputContainedUDS's
            // signature. message, leading and trailing become composable lambdas only when
            // non-null, with enabled passed into the leading and trailing content. testTags is not
            // passed on this path.
            TextInputContainedUDS(
                label,
                value,
                modifierValue,
                state,
                mandatory,
                message?.let {
                    { message.content()() }
                },
                placeHolder,
                showCounter,
                readOnly,
                enabled,
                leading?.let {
                    { leading.content()(enabled) }
                },
                trailing?.let {
                    { trailing.content()(enabled) }
                },
                keyboardOptions,
                keyboardActions,
                interactionSource,
                singleLine,
                maxLines,
                maxLength,
                onValueChange,
                onClearValueClicked,
                inputFilters,
                showClearButton,
                showTrailingStateIcon,
                true,
                showLabel,
                transformation = visualTransformation,
                isLeadingTypePhone = isPhoneValue,
                horizontalPaddings = horizontalPaddings,
            )
        }

        // The underlined path is the only one here that passes testTags, and it shows the clear
        // button only while the field has focus.
        TextInputFieldStyle.Default -> {
            InternalUnderlineTextInput(
                value = value,
                onValueChange = onValueChange,
                label = label,
                testTags = testTags,
                showClearButtonOnlyWhenFocused = true,
                modifier = modifierValue,
                enabled = enabled,
                readOnly = readOnly,
                message = message,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                mandatory = mandatory,
                placeHolder = placeHolder,
                maxLines = maxLines,
                maxLength = maxLength,
                showCounter = showCounter,
                interactionSource = interactionSource,
                inputFilters = inputFilters,
                state = state,
                onClearValueClicked = onClearValueClicked,
                showClearButton = showClearButton,
                showTrailingStateIcon = showTrailingStateIcon,
                showLabel = showLabel,
                leading = leading,
                trailing = trailing,
                horizontalPaddings = horizontalPaddings,
            )
        }

        else -> {}
    }
}

/**
 * Specific composable for Underline Style TextInput
 * [com.garmeren.mobrix.design.input.text.TextInputUnderlinedUDS]
 */
@Composable
fun InternalUnderlineTextInput(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    testTags: TextInputUDSTestTag,
    showClearButtonOnlyWhenFocused: Boolean = false,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    message: TextInputMessage? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputFilters: List<InputFilter> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onClearValueClicked: () -> Unit = {},
    showClearButton: Boolean = true,
    showTrailingStateIcon: Boolean = true,
    showLabel: Boolean = true,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    shouldLabelDisappear: Boolean = false,
    horizontalPaddings: Boolean = true,
) {
    // Adapts the description objects to TextInputUnderlinedUDS: message, leading and trailing
    // become composable lambdas, or null when absent.
    TextInputUnderlinedUDS(
        label = label,
        value = value,
        modifier = modifier,
        state = state,
        mandatory = mandatory,
        message = message?.let {
            { message.content()() }
        },
        placeHolder = placeHolder,
        showCounter = showCounter,
        readOnly = readOnly,
        enabled = enabled,
        leading = leading?.let {
            { leading.content()(enabled) }
        },
        trailing = trailing?.let {
            { trailing.content()(enabled) }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = singleLine,
        maxLines = maxLines,
        maxLength = maxLength,
        onValueChange = onValueChange,
        onClearValueClicked = onClearValueClicked,
        inputFilters = inputFilters,
        showClearButton = showClearButton,
        showTrailingStateIcon = showTrailingStateIcon,
        visualTransformation = visualTransformation,
        forceFocusedStateWhenEmpty = leading?.isForceUnderlineLabelExpandedWhenEmpty() ?: false,
        shouldLabelDisappear = shouldLabelDisappear,
        testTags = testTags,
        showClearButtonOnlyWhenFocused = showClearButtonOnlyWhenFocused,
        horizontalPaddings = horizontalPaddings,
        showLabel = showLabel
    )
}

/**
 * Preview entry that puts the example inside AllThemesColumnUDS.
 */
@Preview
@Composable
fun TextInputGenericPreview() {
    AllThemesColumnUDS {
        TextInputGenericExample()
    }
}

@Composable
internal fun TextInputGenericExample() {
    // Needed only to build the Toast shown when the clear button is clicked.
    val context = LocalContext.current
    // rememberSaveable keeps the typed text across configuration changes, unlike the selection
    // state kept in asTextinputFieldValue.
    var text by rememberSaveable {
        mutableStateOf("")
    }
    TextInputUDS(
        text = text,
        onTextChange = { text = it },
        label = "Label (filter X)",
        inputFilters = listOf(object : InputFilter {
            // Removes every uppercase X, so typing "aXb" yields "ab"; lowercase x is kept.
            override fun filter(text: String): String = text.replace("X", "")
        }),
        onClearValueClicked = {
            Toast.makeText(context, "clear clicked", Toast.LENGTH_SHORT).show()
        }
    )
}

/**
 * String based text input used for the parts of an account entry, rendered without horizontal paddings.
 */
@Composable
fun AccountInputPartUDS(
    text: String,
    onTextChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    message: TextInputMessage? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    showCounter: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    inputFilters: List<InputFilter> = emptyList(),
    state: TextInputState = TextInputState.Default,
    onClearValueClicked: () -> Unit = {},
    showClearButton: Boolean = true,
    showTrailingStateIcon: Boolean = true,
    leading: TextInputLeading? = null,
    trailing: TextInputTrailing? = null,
    testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
) {
    // Same String-to-TextFieldValue bridge as the String overload of TextInputUDS.
    val value = asTextinputFieldValue(text, onTextChange)

    // Calls the full overload directly so horizontalPaddings can be false; showLabel is not
    // exposed, so it keeps its default of true.
    TextInputUDS(
        value = value.first,
        onValueChange = value.second,
        label = label,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        message = message,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        mandatory = mandatory,
        placeHolder = placeHolder,
        maxLines = maxLines,
        maxLength = maxLength,
        showCounter = showCounter,
        interactionSource = interactionSource,
        inputFilters = inputFilters,
        state = state,
        onClearValueClicked = onClearValueClicked,
        showClearButton = showClearButton,
        showTrailingStateIcon = showTrailingStateIcon,
        leading = leading,
        trailing = trailing,
        testTags = testTags,
        horizontalPaddings = false,
    )
}

/**
 * Returns a handler that filters each new value before passing it on. The current value must be
 * the one on screen, because the handler compares against it to decide whether to report.
 */
@Composable
fun onValueChangeApplyMaxLength(
    inputFilters: List<InputFilter>,
    maxLength: Int,
    onValueChange: (TextFieldValue) -> Unit,
    value: TextFieldValue,
): (TextFieldValue) -> Unit {
    // LengthFilter is appended last, so it sees the output of every caller filter. The list is
    // rebuilt on each call.
    val textFilterList: List<InputFilter> = inputFilters + listOf(LengthFilter(maxLength))

    return { newFieldValue: TextFieldValue ->

        var filteredText: String = newFieldValue.text
        // Stays null unless filtering changed the length and the result differs from the current
        // text.
        var newCursorPosition: TextRange? = null

        // Filters run in list order, each on the previous filter's output.
        textFilterList.forEachIndexed { _, filter ->
            filteredText = filter.filter(filteredText)
        }
        // Only a change in length counts as filtering here; a filter that swaps characters without
        // changing the length takes the else branch and keeps the incoming selection.
        val filteredFieldValue = if (newFieldValue.text.length != filteredText.length) {

            // The current text is "ab", the user types X to get "abX", and filtering gives back
            // "ab". The current value with its own selection is kept, it equals value, and no
            // callback fires.
            if (value.text == filteredText) {
                // keep the current value when filtering gives back the current text
                value
            } else {
                // place the cursor at the end of the filtered text
                newCursorPosition = TextRange(filteredText.length)
                // For "abXc" filtered to "abc", the cursor collapses to position 3, at the end of
                // the filtered text.
                newFieldValue.copy(text = filteredText, selection = newCursorPosition)
            }
        } else {
            // Keeps the incoming selection and composition, which still fit because the length did
            // not change.
            newFieldValue.copy(text = filteredText)
        }

        // TextFieldValue equality compares text, selection and composition, so a rejected edit
        // that reproduces the current value is dropped instead of reported.
        if (filteredFieldValue != value)
            onValueChange(filteredFieldValue)
    }
}
