package com.garmeren.mobrix.design.input.select

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.InputPhase
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.textstylecommon.ContainedFieldDecoration
import com.garmeren.mobrix.design.input.textstylecommon.UnderlineFieldDecoration
import com.garmeren.mobrix.design.theme.TextInputFieldStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Select Input Unified Design System.
 *
 * It is a clickable component
 *
 * @param value value to be displayed as text/label
 * @param label text displayed above the text field
 * @param modifier the [Modifier] to be applied to the design component layout
 * @param messageText text that helps user complete the action
 * @param enabled Decides if editing is enabled or not
 * @param showMessageIcon decides if info message icon box is shown
 * @param mandatory decides if bottom line [messageText] text supplemented by an asterix symbol.
 * @param placeHolder text that appears if no value present
 * @param state designates the current [SelectInputState] of the component
 * @param leading composable function called to build content of the leading icon [SelectInputLeading]
 * @param trailing composable function called to build content of the trailing icon [SelectInputTrailing]
 * @param visualTransformation the visual transformation to apply to the actual value inside the text field
 * @param testTags test tag
 * @param onClick onClick triggered by tapping on the design component
 *
 */
@Composable
fun SelectInputUDS(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    messageText: String? = null,
    enabled: Boolean = true,
    showMessageIcon: Boolean = false,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    state: SelectInputState = SelectInputState.Default,
    leading: SelectInputLeading? = null,
    trailing: SelectInputTrailing? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    testTags: SelectInputUDSTestTag = SelectInputUDSTestTag(),
    onClick: () -> Unit,
) {

    // The message is built only when messageText is non-null, so a null messageText means no
    // message in every state, whatever showMessageIcon says.
    val message: SelectInputMessage? = messageText?.let { text ->
        when (state) {
            SelectInputState.Default,
            SelectInputState.Success,
            SelectInputState.Selected -> if (showMessageIcon) {
                SelectInputMessage.InfoMessage(
                    message = text,
                    icon = R.drawable.ui_ic_info_filled,
                    contentDescription = stringResource(R.string.input_helper_info_icon_content_description),
                )
            } else {
                SelectInputMessage.InfoMessage(text)
            }

            // Danger always gets an error message and ignores showMessageIcon. The other three
            // states get an info message, with the info icon only when showMessageIcon is true.
            SelectInputState.Danger -> SelectInputMessage.ErrorMessage(
                message = text,
                iconContentDescription = stringResource(R.string.input_helper_danger_icon_content_description),
            )
        }
    }

    // The arguments are positional and follow the other overload's order, where enabled comes
    // before message. Reordering that overload's parameters would silently rebind them here.
    SelectInputUDS(
        value,
        label,
        modifier,
        enabled,
        message,
        mandatory,
        placeHolder,
        state,
        leading,
        trailing,
        visualTransformation,
        testTags,
        onClick
    )
}

/**
 * Select Input Unified Design System.
 *
 * It is a clickable container
 *
 * @param value value to be displayed as text/label
 * @param label text displayed above the text field
 * @param modifier the [Modifier] to be applied to the design component layout
 * @param enabled Decides if editing is enabled or not
 * @param message the [SelectInputMessage] or error message
 * @param mandatory decides if bottom line message text supplemented by an asterix symbol.
 * @param placeHolder text that appears if no value present
 * @param state designates the current [SelectInputState] of the component
 * @param leading composable function called to build content of the leading icon [SelectInputLeading]
 * @param trailing composable function called to build content of the trailing icon [SelectInputTrailing]
 * @param visualTransformation the visual transformation to apply to the actual value inside the text field
 * @param testTags test tag
 * @param onClick onClick triggered by tapping on the design component
 *
 */
@Composable
fun SelectInputUDS(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    message: SelectInputMessage? = null,
    mandatory: Boolean = false,
    placeHolder: String? = null,
    state: SelectInputState = SelectInputState.Default,
    leading: SelectInputLeading? = null,
    trailing: SelectInputTrailing? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    testTags: SelectInputUDSTestTag = SelectInputUDSTestTag(),
    onClick: () -> Unit,
) {

    val textInputStyle = UnifiedDesignSystemTheme.features.textInputStyle
    // Selected maps to TextInputState.Default. Selection is shown through focus instead: isFocused
    // for Contained and InputPhase.Focused for Default.
    val textInputState = when (state) {
        SelectInputState.Default -> TextInputState.Default
        SelectInputState.Success -> TextInputState.Success
        SelectInputState.Selected -> TextInputState.Default
        SelectInputState.Danger -> TextInputState.Danger
    }

    // A null value is treated as the empty string, so the phase logic below sees null the same as
    // "".
    val valueText = value ?: ""
    // visualTransformation is applied only to the displayed Text. The decorations receive the
    // untransformed valueText as value.
    val innerTextField = @Composable {
        Text(
            text = visualTransformation.filter(AnnotatedString(valueText)).text,
            modifier = Modifier.testTag(testTags.value),
            color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    // The slot lambda receives enabled, and the Box exists only to carry the test tag.
    val leadingComposable: (@Composable () -> Unit)? = leading?.let {
        { Box(Modifier.testTag(testTags.leftIcon)) { leading.content()(enabled) } }
    }
    val trailingComposable: (@Composable () -> Unit)? = trailing?.let {
        { Box(Modifier.testTag(testTags.rightIcon)) { trailing.content()(enabled) } }
    }


    // Taps are handled only by this Box, and clicks are disabled along with the component. The
    // decorations get a no-op onClearValueClicked.
    Box(modifier.clickable(enabled = enabled, onClick = onClick)) {
        when (textInputStyle) {
            TextInputFieldStyle.Contained -> {
                // The unnamed arguments bind by position to the decoration's parameters, so they
                // must stay in the same order as that signature.
                ContainedFieldDecoration(
                    innerField = innerTextField,
                    isFocused = state == SelectInputState.Selected,
                    label = label,
                    valueText = valueText,
                    state = textInputState,
                    mandatory = mandatory,
                    message = message?.let { { message.content()() } },
                    placeHolder = placeHolder,
                    showCounter = false,
                    enabled = enabled,
                    leading = leadingComposable,
                    trailing = trailingComposable,
                    Int.MAX_VALUE,
                    onClearValueClicked = {},
                    false,
                    true,
                    true,
                    true,
                    testTags = TextInputUDSTestTag(
                        container = testTags.container,
                        topLabel = testTags.topLabel,
                        leftHelperText = testTags.helper,
                        leftIcon = testTags.leftIcon,
                        leftFlag = testTags.leftIcon,
                        underlineElement = testTags.underline
                    )
                )
            }

            TextInputFieldStyle.Default -> {
                UnderlineFieldDecoration(
                    innerField = innerTextField,
                    inputPhase = when {
                        state == SelectInputState.Selected -> InputPhase.Focused
                        valueText.isEmpty() -> InputPhase.UnfocusedEmpty
                        state == SelectInputState.Danger -> InputPhase.UnfocusedNotEmptyWithState
                        state == SelectInputState.Success -> InputPhase.UnfocusedNotEmptyWithState
                        else -> InputPhase.UnfocusedNotEmpty
                    },
                    label = label,
                    valueText = valueText,
                    state = textInputState,
                    mandatory = mandatory,
                    message = message?.let { { message.content()() } },
                    placeHolder = placeHolder,
                    showCounter = false,
                    enabled = enabled,
                    leading = leadingComposable,
                    trailing = trailingComposable,
                    Int.MAX_VALUE,
                    onClearValueClicked = {},
                    false,
                    true,
                    state == SelectInputState.Selected,
                    true,
                    true,
                    testTags = TextInputUDSTestTag(
                        container = testTags.container,
                        topLabel = testTags.topLabel,
                        leftHelperText = testTags.helper,
                        text = testTags.value,
                        leftIcon = testTags.leftIcon,
                        leftFlag = testTags.leftIcon,
                        underlineElement = testTags.underline
                    )
                )
            }
        }
    }

}

// region Previews

@Composable
internal fun SelectInputUDSExamplePreview() {
    AllThemesColumnUDS {
        SelectInputUDSExample()
    }
}

@Composable
fun SelectInputUDSExample() {
    // Naming message makes this call resolve to the SelectInputMessage overload, because the
    // messageText overload has no message parameter.
    SelectInputUDS(
        value = "value",
        label = "Label",
        message = null,
        mandatory = true,
        onClick = {}

    )
}
// endregion Previews
