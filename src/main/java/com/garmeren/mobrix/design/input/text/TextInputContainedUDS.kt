/*
 * Renders a contained-style text input by wrapping a BasicTextField whose decoration box is
 * ContainedFieldDecoration, so the field and its decoration read the same value, state and flags.
 * Typed edits go through onValueChangeApplyMaxLength into the caller's onValueChange, while the
 * decoration's clear action resets the value directly. Focus is read from the caller's interaction
 * source, which is also handed to the field, so the decoration's focus-dependent parts follow this
 * field. Three previews show the component under the theme: two through TextInputUDS with fixed
 * icons, and one through a features provider.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.onValueChangeApplyMaxLength
import com.garmeren.mobrix.design.input.textstylecommon.ContainedFieldDecoration
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.ProvideUnifiedDesignSystemFeatures
import com.garmeren.mobrix.design.theme.TextInputFieldStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemFeatures
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * The caller owns value and must pass each TextFieldValue it receives through onValueChange back
 * in as value, or typed text never shows. Most parameters go unchanged to BasicTextField or to
 * ContainedFieldDecoration, and only transformation, isLeadingTypePhone and tag have defaults.
 */
@Composable
fun TextInputContainedUDS(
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
    showClearButtonOnlyWhenFocused: Boolean,
    showLabel: Boolean,
    transformation: VisualTransformation = VisualTransformation.None,
    isLeadingTypePhone: Boolean = false,
    tag: TextInputUDSTestTag = TextInputUDSTestTag(),
    horizontalPaddings: Boolean
) {
    // Collected from the same interactionSource that is given to BasicTextField below, so
    // isFocused changes when this field gains or loses focus. A different source passed to the
    // field would leave the decoration's focus state unchanged.
    val isFocused = interactionSource.collectIsFocusedAsState().value

    // The state's cursor color is also used as the text selection color for the field and its decoration box.
    CompositionLocalProviderTextSelectionColorUDS(state.cursorColor()) {
        // Typed edits use the wrapper built from inputFilters, maxLength, onValueChange and the
        // current value. The decoration's clear action skips that wrapper: it first calls
        // onValueChange with an empty TextFieldValue and then runs onClearValueClicked, so that
        // callback runs after the reset is requested. Text colour is tintPrimary passed through
        // applyEnabled with the enabled flag.
        BasicTextField(
            value = value,
            onValueChange = onValueChangeApplyMaxLength(inputFilters, maxLength, onValueChange, value),
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // The tag is set in a semantics block placed before the caller's modifier,
                    // which is appended with then. Because mergeDescendants is false, children's
                    // semantics are not merged into this node.
                    testTag = tag.text
                }
                .then(modifier),
            enabled = enabled,
            textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled)
            ),
            cursorBrush = SolidColor(state.cursorColor()),
            readOnly = readOnly,
            decorationBox = { innerTextField ->
                ContainedFieldDecoration(
                    innerField = innerTextField,
                    isFocused = isFocused,
                    label = label,
                    valueText = value.text,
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
                    showClearButtonOnlyWhenFocused = showClearButtonOnlyWhenFocused,
                    showTrailingStateIcon = showTrailingStateIcon,
                    showLabel = showLabel,
                    testTags = tag,
                    isLeadingTypePhone = isLeadingTypePhone,
                    horizontalPaddings = horizontalPaddings
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            visualTransformation = transformation
        )
    }
}


/**
 * The two preview annotations render this in light and dark modes and at several font scales.
 */
@PreviewLightDark
@PreviewFontScale
@Composable
fun TextInputContainedUDSPreview() {
    UnifiedDesignSystemTheme {
        // TestContentCommon hands the lambda an error flag, label, message, maximum length, value,
        // change callback and placeholder. isError selects TextInputState.Danger, otherwise
        // Default, and the value and callback pair is passed back so that edits show.
        TestContentCommon(
            content = { isError, label, message, maxCharacterLength, value, onValueChange, placeholder ->
                TextInputUDS(
                    value = value,
                    leading = TextInputLeading.Icon(
                        Icons.TextField.search,
                        contentDescription = null,
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary
                    ),
                    onValueChange = onValueChange,
                    trailing = TextInputTrailing.Icon(
                        Icons.TextField.error,
                        contentDescription = null,
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary
                    ),
                    state = if (isError) TextInputState.Danger else TextInputState.Default,
                    label = label,
                    placeHolder = placeholder,
                    message = message,
                    maxLength = maxCharacterLength
                )
            }
        )
    }
}

/**
 * This uses the same content as the preview above; it was meant for TatrabankTheme, whose palette
 * (other colour tokens) stays out of the build, so it shows under UnifiedDesignSystemTheme.
 */
@PreviewLightDark
@PreviewFontScale
@Composable
fun TextInputContainedUDSTatraPreview() {
    UnifiedDesignSystemTheme {
        // Same content as the first preview, here with placeHolder as the lambda's last parameter
        // name.
        TestContentCommon(
            content = { isError, label, message, maxCharacterLength, value, onValueChange, placeHolder ->
                TextInputUDS(
                    value = value,
                    leading = TextInputLeading.Icon(
                        Icons.TextField.search,
                        contentDescription = null,
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary
                    ),
                    onValueChange = onValueChange,
                    trailing = TextInputTrailing.Icon(
                        Icons.TextField.error,
                        contentDescription = null,
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary
                    ),
                    state = if (isError) TextInputState.Danger else TextInputState.Default,
                    label = label,
                    placeHolder = placeHolder,
                    message = message,
                    maxLength = maxCharacterLength
                )
            }
        )
    }
}

@PreviewLightDark
@PreviewFontScale
@Composable
fun TextInputContainedUDSContentPreview() {
    // Uses TestContentCommon's default content instead of a custom lambda, inside a features
    // provider whose textInputStyle is TextInputFieldStyle.Contained.
    ProvideUnifiedDesignSystemFeatures(UnifiedDesignSystemFeatures(textInputStyle = TextInputFieldStyle.Contained)) {
        TestContentCommon()
    }
}
