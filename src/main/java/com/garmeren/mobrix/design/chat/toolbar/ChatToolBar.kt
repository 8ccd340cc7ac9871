/*
 * Draws a chat input bar made of an optional leading row, a rounded multi-line text field and a
 * send button, and ends with previews that show it. The text is hoisted: the caller owns `value`
 * and must store the value passed to `onTextChanged`, or typed characters never appear. A
 * remembered `ChatToolBarStates` value is recomputed from focus changes and edits. It decides
 * which leading content is animated in and whether the send button is composed and enabled.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonSize
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
fun ChatToolBarUDS(
    value: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    onButtonClick: () -> Unit,
    showToolBarIconContentDescription: String,
    sendTextIconContentDescription: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    chatToolBarLeading: ChatToolBarLeading? = null,
    testTags: ChatToolBarTestTags = ChatToolBarTestTags(),
) {
    // Starts as Initial and is reassigned only in the focus callback and in `onValueChange`, not
    // from `value` itself. If the caller changes the text from outside, for example by clearing it
    // after a send, the state catches up only on the next focus change or edit.
    var currentState by remember { mutableStateOf(ChatToolBarStates.Initial) }
    // Shared by the rounded container's `clickable` and the text field's `focusRequester`
    // modifier, so a tap anywhere in the rounded area focuses the field, not just a tap on the
    // glyphs.
    val focusRequester = remember { FocusRequester() }
    // Read once per composition from the composition local; the collapse icon uses it to drop
    // focus from the text field.
    val focusManager = LocalFocusManager.current

    Row(
        modifier =
            modifier
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .fillMaxWidth()
                .testTag(testTags.container),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The leading section is composed only when a leading set is supplied; without it the
        // input field and button share the full row.
        chatToolBarLeading?.let {
            Row(
                modifier = Modifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .align(Alignment.Bottom),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This block and the next use opposite `isExpanded` conditions, so once the
                // animations settle only one is on screen. Both use 400 ms horizontal expand and
                // shrink, so the two can animate at the same time during a switch.
                AnimatedVisibility(
                    visible = !currentState.isExpanded,
                    enter = expandHorizontally(
                        animationSpec = tween(
                            durationMillis = 400
                        )
                    ),
                    exit = shrinkHorizontally(
                        animationSpec = tween(
                            durationMillis = 400
                        )
                    ),
                ) {
                    chatToolBarLeading.ChatToolBarLeadingSet(testTag = testTags.action)
                }

                AnimatedVisibility(
                    visible = currentState.isExpanded,
                    enter = expandHorizontally(
                        animationSpec = tween(
                            durationMillis = 400
                        )
                    ),
                    exit = shrinkHorizontally(
                        animationSpec = tween(
                            durationMillis = 400
                        )
                    ),
                ) {
                    // Clicking clears focus with force set to true. This fires the text field's
                    // `onFocusChanged`, which recomputes `currentState` as TypedUnfocused or
                    // Initial from the text and so changes which leading block is visible.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_go_right),
                        contentDescription = showToolBarIconContentDescription,
                        modifier = Modifier
                            .testTag(testTags.expandActions)
                            .clickable { focusManager.clearFocus(true) }
                            .padding(vertical = 10.dp),
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                    )
                }
            }
        }

        // The only weighted child in the row, so it takes all width left after the leading row and
        // the button are measured; the 2f matters only relative to other weights. `clip` comes
        // before `background` and `clickable`, so both the fill and the ripple follow the rounded
        // shape.
        Row(
            modifier =
                Modifier
                    .weight(2f)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_3))
                    .heightIn(min = UnifiedDesignSystemTheme.spaces.padding_5_5)
                    .background(UnifiedDesignSystemTheme.colors.surfaceElevation)
                    .clickable { focusRequester.requestFocus() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Grows with its content up to `maxLines` = 3 lines, since `singleLine` is false. The
            // `focusRequester` modifier must stay attached here, or `requestFocus` from the
            // container has no target.
            BasicTextField(
                modifier =
                Modifier
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    )
                    .align(Alignment.CenterVertically)
                    .testTag(testTags.inputField)
                    .onFocusChanged { focusState ->
                        currentState =
                            if (focusState.hasFocus) {
                                // Traced cases: gaining focus with "" gives EmptyFocused, and with
                                // "hi" gives TypedFocused. Losing focus with "hi" gives
                                // TypedUnfocused, and with "" gives Initial.
                                if (value.text.isEmpty()) {
                                    ChatToolBarStates.EmptyFocused
                                } else {
                                    ChatToolBarStates.TypedFocused
                                }
                            } else {
                                if (value.text.isNotEmpty()) {
                                    ChatToolBarStates.TypedUnfocused
                                } else {
                                    ChatToolBarStates.Initial
                                }
                            }
                    }
                    .focusRequester(focusRequester)
                ,
                textStyle = UnifiedDesignSystemTheme.typography.body2.copy(color = UnifiedDesignSystemTheme.colors.tintPrimary),
                cursorBrush = SolidColor(UnifiedDesignSystemTheme.colors.solidInfo),
                value = value,
                onValueChange = { newText: TextFieldValue ->
                    currentState =
                        if (newText.text.isNotEmpty()) {
                            // Uses the incoming `newText`, not the older `value` parameter, so
                            // typing the first character moves straight to TypedFocused, and
                            // deleting the last one moves to EmptyFocused. The state is set before
                            // `onTextChanged`, so the recomposition that the caller's update
                            // triggers already sees it.
                            ChatToolBarStates.TypedFocused
                        } else {
                            ChatToolBarStates.EmptyFocused
                        }

                    onTextChanged(newText)
                },
                singleLine = false,
                maxLines = 3,
                decorationBox = { innerTextField ->
                    if (value.text.isEmpty()) {
                        // Shown only while the current text is empty and a hint was given. It is
                        // emitted before `innerTextField`, so the field and its cursor are still
                        // composed beside it.
                        hint?.let {
                            Text(
                                text = it,
                                style = UnifiedDesignSystemTheme.typography.body2.copy(color = UnifiedDesignSystemTheme.colors.tintSecondary)
                            )
                        }
                    }
                    innerTextField()
                },
            )

        }

        // Composed only when the state says so; when `buttonEnabled` is false the button is still
        // shown but disabled. `onButtonClick` receives no text and does not clear it, so the
        // caller reads and resets its own `value`.
        if (currentState.buttonVisible) {
            IconButtonUDS(
                image = R.drawable.ui_ic_up,
                onClick = onButtonClick,
                contentDescription = sendTextIconContentDescription,
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .align(Alignment.Bottom)
                    .testTag(testTags.button),
                enabled = currentState.buttonEnabled,
                size = IconButtonSize.Large,
                colors = IconButtonUDSDefaults.containedButtonColors(),
            )
        }
    }
}


@Preview(
    name = "1. Empty",
)
/**
 * Same empty example at double font scale, to check how the text, hint and fixed-size icons cope
 * with large fonts.
 */
@Preview(
    name = "1. Empty",
    fontScale = 2f,
)
@Preview(
    name = "2. TextEntered",
)
@Preview(
    name = "3. TextEntered,FilledFirstLine,Wrapping",
)
@Preview(
    name = "3. TextEntered,FilledSecondLine,Wrapping",
)
@Preview(
    name = "3. TextEntered,FilledThirdLine,Wrapping",
)
@Preview(
    name = "3. TextLongEntered,FilledThirdLine",
)
/**
 * Custom narrow, high-density device, so the same content is laid out with less width.
 */
@Preview(
    name = "3. TextLongEntered,FilledThirdLine",

    // Create a custom device spec
    device = "spec:width=370dp,height=700dp,dpi=700"
)

@Preview(
    name = "4. TextEntered,FullExpanded",
)
@Composable
fun ChatToolBarUDSPreview(
) {
    AllThemesColumnUDS {
        ChatToolBarUDSExample()
    }
}

@Composable
internal fun ChatToolBarUDSExample() {
    // Holds the text for the preview; `onTextChanged` below writes back into it, which closes the
    // hoisting loop the toolbar needs in order to show typed text.
    var message by remember { mutableStateOf(TextFieldValue("")) }
    // Built again on every recomposition, since it is not remembered; all three icons have no-op
    // click handlers and empty descriptions.
    val chatToolBarLeading = ChatToolBarLeading(
        leadingIcon1 = ToolIcon(R.drawable.ui_ic_camera_photo, {}, leadingIcon1ContentDescription = ""),
        leadingIcon2 = ToolIcon(R.drawable.ui_ic_picture_1, {}, leadingIcon1ContentDescription = ""),
        leadingIcon3 = ToolIcon(R.drawable.ui_ic_attach, {}, leadingIcon1ContentDescription = ""),
    )

    ChatToolBarUDS(
        modifier = Modifier.padding(vertical = 44.dp
        ),
        value = message,
        onTextChanged = { newMsg ->
            message = newMsg
        },
        onButtonClick = {},
        hint = "Aa",
        chatToolBarLeading = chatToolBarLeading,
        showToolBarIconContentDescription = "",
        sendTextIconContentDescription = "",
    )
}
