/*
 * Draws the frame around a contained text input: an optional label on top, a bordered rounded row
 * with optional leading content, a placeholder laid under the caller's inner field, and trailing
 * icons, then an optional message and character counter below. ContainedFieldDecoration is the
 * entry point and hands each helper its slice of the arguments. State and focus go to the border
 * modifier, valueText to the placeholder and counter, and test tags to each piece. Nothing is
 * remembered between compositions, so every visual follows from the current arguments.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.R.drawable as UiIcon
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ContentDecoration

/**
 * Stacks the label block, the input row and the bottom text, with fixed spacers between them. The
 * caller owns the actual editing through innerField; this function only places it. With
 * horizontalPaddings true, each side gets padding_2_0 minus labelStartPadding, and with false it
 * gets none. Custom trailing content appears only in Default and Danger states, so in any other
 * state it is dropped even when provided.
 */
@Composable
internal fun ContainedFieldDecoration(
    innerField: @Composable () -> Unit,
    isFocused: Boolean,
    label: String,
    valueText: String,
    state: TextInputState,
    mandatory: Boolean,
    message: (@Composable () -> Unit)?,
    placeHolder: String?,
    showCounter: Boolean,
    enabled: Boolean,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    maxLength: Int,
    onClearValueClicked: () -> Unit,
    showClearButton: Boolean,
    showTrailingStateIcon: Boolean,
    showClearButtonOnlyWhenFocused: Boolean,
    showLabel: Boolean,
    testTags: TextInputUDSTestTag,
    isLeadingTypePhone: Boolean = false,
    horizontalPaddings: Boolean = true
) {
    // Horizontal padding is reduced by the label's start padding, which the label adds itself.
    val externalPadding =
        if (horizontalPaddings) UnifiedDesignSystemTheme.spaces.padding_2_0 - TextInputContainedUDSDefaults.labelStartPadding
        else 0.dp

    Column(
        modifier = Modifier.padding(horizontal = externalPadding, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label and its spacers (1.0 above, 0.5 below) exist only when showLabel is set, so a
        // hidden label leaves no top gap.
        if (showLabel) {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            ContainedLabel(mandatory = mandatory, label = label, labelTestTag = testTags.topLabel)
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        }
        // The border modifier comes before background, so both rings and their insets sit outside
        // the filled shape and the surface colour is drawn inside them.
        Row(
            modifier = Modifier
                .hightlightBorder(state = state, isFocused = isFocused)
                .background(
                    color = UnifiedDesignSystemTheme.colors.surfaceElevation,
                    shape = TextInputContainedUDSDefaults.shape()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2.0 spacer goes with the leading slot, so without leading content the field box
            // starts at the row's edge.
            if (leading != null) {
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                leading()
            }
            // weight(1f) gives this box all width the leading slot and trailing icons leave, which
            // keeps the trailing items pinned to the end.
            Box(modifier = Modifier.weight(1f)) {
                // The placeholder reuses the top-label tag only when the label is hidden, so tests
                // find that tag on exactly one node either way.
                PlaceHolder(
                    scope = this,
                    text = valueText,
                    placeHolder = placeHolder,
                    placeHolderTestTag = testTags.topLabel.takeUnless { showLabel },
                    isLeadingTypePhone = isLeadingTypePhone
                )
                // This start padding matches the placeholder's start padding, so typed text begins
                // where the placeholder text did. Because it is emitted after the placeholder, it
                // is drawn over it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = if (isLeadingTypePhone)
                                UnifiedDesignSystemTheme.spaces.padding_1_5
                            else
                                UnifiedDesignSystemTheme.spaces.padding_2_0
                        )
                        .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                        .align(alignment = Alignment.CenterStart)
                ) {
                    innerField()
                }
            }
            TrailingIcon(
                state = state,
                text = valueText,
                showClearButton = showClearButton,
                onClearValueClicked = onClearValueClicked,
                showTrailingStateIcon = showTrailingStateIcon,
                enabled = enabled,
                stateIconTestTag = testTags.rightButton,
                isFocused = isFocused,
                showClearButtonOnlyWhenFocused = showClearButtonOnlyWhenFocused
            )
            // For example, Success or Loading with a non-null trailing lambda shows no trailing
            // content here.
            if (state == TextInputState.Default || state == TextInputState.Danger) {
                if (trailing != null) {
                    trailing()
                }
            }
        }
        // Both this spacer and the final 2.0 spacer are emitted even when BottomText draws
        // nothing, so the field keeps its bottom spacing.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        BottomText(
            state = state,
            showCounter = showCounter,
            textLength = valueText.length,
            maxLength = maxLength,
            testTags = testTags,
            content = message
        )
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
}

/**
 * The BoxScope is passed in explicitly because this composable is not called with the Box as
 * receiver, and with(scope) is what makes align available. Text is emitted only when the value is
 * empty and a placeholder is given. An empty placeholder string still emits a Text.
 */
@Composable
private fun PlaceHolder(
    scope: BoxScope,
    text: String,
    placeHolder: String?,
    placeHolderTestTag: String?,
    isLeadingTypePhone: Boolean = false
) {
    if (text.isEmpty() && placeHolder != null) {
        Text(
            text = placeHolder,
            modifier = with(scope) {
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = if (isLeadingTypePhone)
                            UnifiedDesignSystemTheme.spaces.padding_1_5
                        else
                            UnifiedDesignSystemTheme.spaces.padding_2_0,
                        end = UnifiedDesignSystemTheme.spaces.padding_2_0
                    )
                    .then(if (placeHolderTestTag != null) Modifier.semantics { testTag = placeHolderTestTag } else Modifier)
            },
            color = UnifiedDesignSystemTheme.colors.tintTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = UnifiedDesignSystemTheme.typography.body2
        )
    }
}

/**
 * Emits nothing when there is no message and the counter is off. Otherwise it draws one row with
 * the message on the left and the counter on the right, coloured by the state's message colour.
 */
@Composable
private fun BottomText(
    state: TextInputState,
    showCounter: Boolean,
    textLength: Int,
    maxLength: Int,
    testTags: TextInputUDSTestTag,
    content: (@Composable () -> Unit)?,
) {
    if (content != null || showCounter) {
        Row(
            modifier = Modifier
                .padding(horizontal = TextInputContainedUDSDefaults.messageStartPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            ContentDecoration(
                contentColor = state.messageContentColor(),
                typography = UnifiedDesignSystemTheme.typography.caption2,
                content = {
                    //Message takes the remaining width and can shrink
                    Box(
                        modifier = Modifier
                            .semantics { testTag = testTags.leftHelperText }
                            .weight(1f)
                    ) {
                        // The weighted box is emitted even when content is null. With only the
                        // counter shown, the empty box still takes the free width and pushes the
                        // counter to the end.
                        content?.invoke()
                    }

                    //Spacer defines minimal width between elements
                    Spacer(
                        modifier = Modifier.defaultMinSize(
                            minWidth = UnifiedDesignSystemTheme.spaces.padding_4
                        )
                    )

                    if (showCounter) {
                        // The counter is not clamped. With "Some text" and maxLength 500 it reads
                        // "9/500", and a 510-character value would read "510/500".
                        val counterText = "$textLength/${maxLength}"
                        Text(
                            text = counterText,
                            modifier = Modifier.semantics { testTag = testTags.rightHelperText },
                            color = UnifiedDesignSystemTheme.colors.tintSecondary
                        )
                    }
                }
            )
        }
    }
}

/**
 * The 2dp spacer is always present, so the label keeps a trailing gap even when the mandatory
 * asterisk is absent.
 */
@Composable
private fun ContainedLabel(mandatory: Boolean, label: String, labelTestTag: String) {
    Row(
        modifier = Modifier
            .padding(
                start = TextInputContainedUDSDefaults.labelStartPadding
            )
            .testTag(labelTestTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption2Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(2.dp))
        if (mandatory) {
            Icon(
                painter = painterResource(R.drawable.ui_ic_asterix),
                contentDescription = stringResource(R.string.ui_textinput_mandatory),
                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0),
                tint = UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }
    }
}

/**
 * Draws two rounded rings: an outer halo and an inner outline. The padding after each border takes
 * up that border's width, so content never sits under a ring. Transparent rings still take space,
 * so the field's size does not change with focus or state. composed is used because the theme
 * colours can only be read inside composition.
 */
private fun Modifier.hightlightBorder(
    state: TextInputState,
    isFocused: Boolean
): Modifier =
    composed {
        // The accent is picked per state. Default and Loading show a colour only while focused,
        // while Success and Danger always show their solid colour on the inner ring.
        val borderRegularAccent = when (state) {
            TextInputState.Default, TextInputState.Loading ->
                if (isFocused) {
                    UnifiedDesignSystemTheme.colors.borderRegularAccent
                } else {
                    Color.Transparent
                }
            TextInputState.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            TextInputState.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
        }
        this
            .border(
                width = TextInputContainedUDSDefaults.outerBorder,
                color = if (isFocused) {
                    // The outer halo is the accent at 10% alpha and appears only while focused.
                    // For example, an unfocused Danger field shows just the solid inner ring, and
                    // a focused one adds the faint outer ring.
                    borderRegularAccent.copy(alpha = 0.1f)
                } else {
                    Color.Transparent
                },
                shape = TextInputContainedUDSDefaults.outerShape()
            )
            .padding(TextInputContainedUDSDefaults.outerBorder)
            .border(
                width = TextInputContainedUDSDefaults.innerBorder,
                color = borderRegularAccent,
                shape =  TextInputContainedUDSDefaults.shapeBorder()
            )
            .padding(TextInputContainedUDSDefaults.innerBorder)
    }

/**
 * Renders one fully populated field in every theme: label with asterisk, leading and trailing
 * icons, a message, and the counter reading "9/500" from valueText "Some text".
 */
@Preview
@Composable
internal fun InputContainedCommonPreview() {
    AllThemesColumnUDS {
        Column {
            ContainedFieldDecoration(
                leading = {
                    Icon(
                        painter = painterResource(id = UiIcon.ui_ic_account),
                        contentDescription = null
                    )
                },
                trailing = {
                    Icon(
                        painter = painterResource(id = UiIcon.ui_ic_account),
                        contentDescription = null
                    )
                },
                maxLength = 500,
                showCounter = true,
                state = TextInputState.Default,
                mandatory = true,
                message = { Text(text = "This is text") },
                onClearValueClicked = {},
                valueText = "Some text",
                label = "Label",
                isFocused = false,
                placeHolder = null,
                enabled = true,
                showClearButton = false,
                showTrailingStateIcon = true,
                showClearButtonOnlyWhenFocused = false,
                showLabel = true,
                testTags = TextInputUDSTestTag(),
                innerField = {
                    BasicTextField(
                        value = "",
                        onValueChange = {},
                        textStyle = UnifiedDesignSystemTheme.typography.body2.copy(
                            color = UnifiedDesignSystemTheme.colors.tintPrimary
                        ),
                    )

                }
            )
        }
    }
}
