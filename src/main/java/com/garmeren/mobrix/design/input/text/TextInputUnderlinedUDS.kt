/*
 * Draws an underlined text input by wrapping a Compose BasicTextField in UnderlineFieldDecoration,
 * with colours and typography from the design system theme. Each user edit passes through a
 * wrapped callback built from the input filters and length limit before it reaches the caller.
 * Inside the decoration lambda, the focus state from the shared interaction source and the
 * visually transformed text select an InputPhase, which drives the label, underline and trailing
 * icons. Three previews render the field under the theme, a length limit and a feature-style
 * provider.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.InputPhase
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.onValueChangeApplyMaxLength
import com.garmeren.mobrix.design.input.textstylecommon.UnderlineFieldDecoration
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.ProvideUnifiedDesignSystemFeatures
import com.garmeren.mobrix.design.theme.TextInputFieldStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemFeatures
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Holds no state of its own: value, focus source and callbacks all come from the caller, and each
 * recomposition rebuilds the style, brush and filtered callback. MagicNumber is suppressed for the
 * literal 20.sp line height.
 */
@Suppress("MagicNumber")
@Composable
fun TextInputUnderlinedUDS(
    label: String,
    value: TextFieldValue,
    modifier: Modifier,
    state: TextInputState,
    mandatory: Boolean,
    message: (@Composable () -> Unit)?,
    placeHolder: String?,
    showCounter: Boolean,
    readOnly: Boolean,
    enabled: Boolean,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    singleLine: Boolean,
    maxLines: Int,
    maxLength: Int,
    onValueChange: (TextFieldValue) -> Unit,
    onClearValueClicked: () -> Unit,
    inputFilters: List<InputFilter>,
    showClearButton: Boolean,
    showTrailingStateIcon: Boolean,
    visualTransformation: VisualTransformation,
    forceFocusedStateWhenEmpty: Boolean,
    shouldLabelDisappear: Boolean,
    testTags: TextInputUDSTestTag,
    showClearButtonOnlyWhenFocused: Boolean,
    horizontalPaddings: Boolean,
    showLabel: Boolean,
) {
    // The state's cursor colour feeds both the text-selection colours provided here and the cursor
    // brush below, so one state changes both.
    CompositionLocalProviderTextSelectionColorUDS(state.cursorColor()) {
        // The test tag comes first in the chain, so the caller's modifier is applied after it and
        // cannot drop the tag.
        val resolvedModifier = Modifier.semantics { testTag = testTags.text }.then(modifier)

        // Body2 keeps its font but takes a fixed 20.sp line height and the primary tint, passed
        // through applyEnabled with the enabled flag.
        val textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
            color = applyEnabled(
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                enabled = enabled,
            ),
            lineHeight = 20.sp,
        )

        // A solid brush is needed because BasicTextField takes a Brush for the cursor rather than
        // a plain colour.
        val brush = SolidColor(state.cursorColor())

        // Built from the current value as well as the filters and maxLength, so it is recreated on
        // every recomposition. Typing goes through this wrapper and never calls onValueChange
        // directly.
        val filteredOnValueChange: (TextFieldValue) -> Unit = onValueChangeApplyMaxLength(
            inputFilters = inputFilters,
            maxLength = maxLength,
            onValueChange = onValueChange,
            value = value,
        )

        // Focus is read from the same interactionSource passed here, so the caller's source and
        // the phase logic below see the same focus events.
        BasicTextField(
            value = value,
            onValueChange = filteredOnValueChange,
            modifier = resolvedModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = brush,
        ) { innerTextField: @Composable () -> Unit ->
            val isFocused = interactionSource.collectIsFocusedAsState().value

            // Keyed on the text and the transformation, so the filter runs again only when either
            // changes, not on every focus change.
            val transformedText = remember(value.annotatedString, visualTransformation) {
                visualTransformation.filter(value.annotatedString)
            }.text

            // Branches are checked in order, and focus wins over everything. With the field
            // unfocused, empty transformed text and forceFocusedStateWhenEmpty false, the result
            // is UnfocusedEmpty. With the same empty text and the flag true, it falls through to
            // UnfocusedNotEmpty for a Default state.
            val phase = if (isFocused) {
                InputPhase.Focused
            } else if (transformedText.isEmpty() && !forceFocusedStateWhenEmpty) {
                // Emptiness is judged on the transformed text, not the raw value. A transformation
                // that adds characters to an empty value therefore skips this branch.
                InputPhase.UnfocusedEmpty
            } else if (state == TextInputState.Default) {
                // Only non-empty or forced fields reach this point, and only a Default state gets
                // the plain non-empty phase.
                InputPhase.UnfocusedNotEmpty
            } else {
                // Any state other than Default, such as an error or success state, reaches here
                // once the field is unfocused and non-empty.
                InputPhase.UnfocusedNotEmptyWithState
            }

            // The decoration receives the raw text rather than the transformed one, so the counter
            // and clear button work on what the caller stores.
            val currentValue = value.text

            // The clear action sends a new empty TextFieldValue straight to onValueChange,
            // bypassing the filtered wrapper, and only then calls onClearValueClicked.
            UnderlineFieldDecoration(
                innerField = innerTextField,
                inputPhase = phase,
                label = label,
                valueText = currentValue,
                state = state,
                mandatory = mandatory,
                message = message,
                placeHolder = placeHolder,
                showCounter = showCounter,
                enabled = enabled,
                leading = leading,
                trailing = trailing,
                maxLength = maxLength,
                onClearValueClicked = {
                    onValueChange(TextFieldValue(""))
                    onClearValueClicked()
                },
                showClearButton = showClearButton,
                showTrailingStateIcon = showTrailingStateIcon,
                isFocused = isFocused,
                showClearButtonOnlyWhenFocused = showClearButtonOnlyWhenFocused,
                showLabel = showLabel,
                testTags = testTags,
                shouldLabelDisappear = shouldLabelDisappear,
                horizontalPaddings = horizontalPaddings,
            )
        }
    }
}

/**
 * Unfocused, non-empty and Default state with no length limit, so it renders in the
 * UnfocusedNotEmpty phase with the clear button allowed.
 */
@Composable
@PreviewLightDark
fun TextInputUnderlinedUDSPreview() {
    UnifiedDesignSystemTheme {
        TextInputUnderlinedUDS(
            label = "Label",
            value = TextFieldValue("Input"),
            modifier = Modifier.padding(8.dp),
            state = TextInputState.Default,
            mandatory = false,
            message = null,
            placeHolder = null,
            showCounter = false,
            readOnly = false,
            enabled = true,
            leading = null,
            trailing = null,
            keyboardOptions = KeyboardOptions.Default,
            keyboardActions = KeyboardActions.Default,
            interactionSource = remember { MutableInteractionSource() },
            singleLine = true,
            maxLines = 1,
            maxLength = Int.MAX_VALUE,
            onValueChange = {},
            onClearValueClicked = {},
            inputFilters = emptyList(),
            showClearButton = true,
            showTrailingStateIcon = false,
            visualTransformation = VisualTransformation.None,
            forceFocusedStateWhenEmpty = false,
            shouldLabelDisappear = false,
            testTags = TextInputUDSTestTag(),
            showClearButtonOnlyWhenFocused = false,
            horizontalPaddings = false,
            showLabel = true,
        )
    }
}

/**
 * The text "Input long long long" is exactly 20 characters, matching maxLength 20, so the field is
 * shown at its limit.
 */
@Composable
@PreviewLightDark
fun TextInputUnderlinedUDSTatraPreview() {
    // Meant for TatrabankTheme, whose palette (other colour tokens) stays out of the build.
    UnifiedDesignSystemTheme {
        TextInputUnderlinedUDS(
            label = "Label",
            value = TextFieldValue("Input long long long"),
            modifier = Modifier.padding(8.dp),
            state = TextInputState.Default,
            mandatory = false,
            message = null,
            placeHolder = null,
            showCounter = false,
            readOnly = false,
            enabled = true,
            leading = null,
            trailing = null,
            keyboardOptions = KeyboardOptions.Default,
            keyboardActions = KeyboardActions.Default,
            interactionSource = remember { MutableInteractionSource() },
            singleLine = true,
            maxLines = 1,
            maxLength = 20,
            onValueChange = {},
            onClearValueClicked = {},
            inputFilters = emptyList(),
            showClearButton = true,
            showTrailingStateIcon = false,
            visualTransformation = VisualTransformation.None,
            forceFocusedStateWhenEmpty = false,
            shouldLabelDisappear = false,
            testTags = TextInputUDSTestTag(),
            showClearButtonOnlyWhenFocused = false,
            horizontalPaddings = false,
            showLabel = true,
        )
    }
}

/**
 * Renders without the UnifiedDesignSystemTheme wrapper, with only a feature provider setting the
 * Default text input style, otherwise matching the previous preview.
 */
@Composable
@PreviewLightDark
fun TextInputUnderlinedUDSContentPreview() {
    // Only textInputStyle is set on the features object, so the other features keep their
    // constructor defaults.
    ProvideUnifiedDesignSystemFeatures(
        UnifiedDesignSystemFeatures(textInputStyle = TextInputFieldStyle.Default),
    ) {
        TextInputUnderlinedUDS(
            label = "Label",
            value = TextFieldValue("Input long long long"),
            modifier = Modifier.padding(8.dp),
            state = TextInputState.Default,
            mandatory = false,
            message = null,
            placeHolder = null,
            showCounter = false,
            readOnly = false,
            enabled = true,
            leading = null,
            trailing = null,
            keyboardOptions = KeyboardOptions.Default,
            keyboardActions = KeyboardActions.Default,
            interactionSource = remember { MutableInteractionSource() },
            singleLine = true,
            maxLines = 1,
            maxLength = 20,
            onValueChange = {},
            onClearValueClicked = {},
            inputFilters = emptyList(),
            showClearButton = true,
            showTrailingStateIcon = false,
            visualTransformation = VisualTransformation.None,
            forceFocusedStateWhenEmpty = false,
            shouldLabelDisappear = false,
            testTags = TextInputUDSTestTag(),
            showClearButtonOnlyWhenFocused = false,
            horizontalPaddings = false,
            showLabel = true,
        )
    }
}
