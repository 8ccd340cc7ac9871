/*
 * Defines the leading slot shown before a text input's value, with each variant returning a
 * composable lambda that takes the input's enabled flag. Icon and Flag pass rendering through to
 * their InputLeadingCommon counterparts. Phone draws an optional flag emoji, then either a
 * read-only "+prefix" label or a "+" with an editable prefix field, and ends with a thin vertical
 * separator. Phone's interactionSource and onNextButtonClickListener are set after construction,
 * and they must be assigned before the editable field composes and before the IME Next action
 * fires.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.input.textstylecommon.InputLeadingCommon
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

sealed interface TextInputLeading {

    /**
     * The lambda is returned rather than composed directly, so callers invoke it inside their own
     * composition and pass the current enabled state.
     */
    fun content(): @Composable (Boolean) -> Unit

    /**
     * The default is false, and among the variants shown only Phone overrides it to true.
     */
    fun isForceUnderlineLabelExpandedWhenEmpty(): Boolean {
        return false
    }

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val tint: Color? = null
    ) : TextInputLeading {
        /**
         * The delegate is built once, when the data class is constructed, so an Icon with
         * different arguments must be a new instance to change what is drawn.
         */
        private val iconLeading = InputLeadingCommon.Icon(painter, contentDescription, tint = tint)

        override fun content(): @Composable ((Boolean) -> Unit) {
            return iconLeading.content()
        }
    }

    /**
     * @property phonePrefix without +
     */
    data class Phone(
        val phonePrefix: String,
        val flag: FlagEmojiAssets.Flag? = FlagEmojiAssets.flagByDialCode(phonePrefix),
        val editable: Boolean,
        val onPhonePrefixChange: (String) -> Unit,
        val countryCodeLength: Int = 3,
        val countryCodeFocusRequester: FocusRequester = FocusRequester(),
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag()
    ) : TextInputLeading {

        /**
         * This is read only in the editable branch during composition, and reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        internal lateinit var interactionSource: MutableInteractionSource
        /**
         * This is invoked only from the editable field's IME Next action.
         */
        internal lateinit var onNextButtonClickListener: () -> Unit

        /**
         * This is multiplied by countryCodeLength to give the field's minimum width, so the
         * default length of 3 gives 30.dp.
         */
        private val dpPerPhonePrefixNumber = 10

        override fun content(): @Composable ((Boolean) -> Unit) = { enabled ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // By default the flag is looked up from phonePrefix once, at construction. When it
                // is null, both the emoji and its trailing spacer are skipped.
                flag?.also {
                    Box(contentAlignment = Alignment.Center) {
                        it.EmojiView(
                            modifier = Modifier.testTag(testTags.leftFlag),
                            fontSize = TextInputContainedUDSDefaults.flagFontSize
                        )
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }

                // The read-only label always uses the disabled tint because it passes enabled =
                // false, whatever enabled value the caller supplies.
                if (!editable) {
                    // Show country prefix only
                    Text(
                        text = "+${phonePrefix}",
                        modifier = Modifier.testTag(testTags.leftPhoneCode),
                        color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled = false),
                        style = UnifiedDesignSystemTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                } else {
                    // Show plus sign and country prefix input
                    val isFocused = remember { mutableStateOf(false) }

                    val textColor =
                        if (isFocused.value) UnifiedDesignSystemTheme.colors.tintPrimary
                        else UnifiedDesignSystemTheme.colors.tintSecondary

                    val textStyle =
                        UnifiedDesignSystemTheme.typography.body2.copy(
                            color = applyEnabled(
                                color = textColor,
                                enabled = enabled
                            )
                        )

                    // This is keyed on phonePrefix, so each new prefix from the parent recreates
                    // the state with the cursor placed after the last character.
                    val countryCodeValueState =
                        remember(phonePrefix) {
                            mutableStateOf(
                                TextFieldValue(
                                    phonePrefix,
                                    TextRange(phonePrefix.length)
                                )
                            )
                        }
                    // The text always comes from phonePrefix, while the selection comes from local
                    // state. If the parent does not accept an edit, the field keeps showing the
                    // old prefix.
                    val countryCodeValue = countryCodeValueState.value.copy(
                        text = phonePrefix
                    )

                    Text(text = "+", style = textStyle)
                    BasicTextField(
                        value = countryCodeValue,
                        onValueChange = {
                            val text = it.text
                            if (text.length <= countryCodeLength) {
                                countryCodeValueState.value = it
                                // Changes to the selection or cursor alone update the local state
                                // without notifying the parent.
                                if (phonePrefix != text) {
                                    onPhonePrefixChange(text)
                                }
                            }
                        },
                        modifier = Modifier
                            .semantics(mergeDescendants = false) {
                                testTag = testTags.leftPhoneCode
                            }
                            .width(IntrinsicSize.Min)
                            .wrapContentWidth()
                            .defaultMinSize(minWidth = (countryCodeLength * dpPerPhonePrefixNumber).dp)
                            .onFocusChanged {
                                isFocused.value = it.isFocused
                            }
                            .focusRequester(countryCodeFocusRequester),
                        enabled = enabled,
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            onNextButtonClickListener.invoke()
                        }),
                        singleLine = true,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(UnifiedDesignSystemTheme.colors.borderRegularAccent)
                    )
                }
                // The separator follows both branches and is drawn 1.dp wide at padding_3 height.
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                Box(
                    modifier = Modifier
                        .testTag(testTags.leftSeparator)
                        .width(1.dp)
                        .height(UnifiedDesignSystemTheme.spaces.padding_3)
                        .background(UnifiedDesignSystemTheme.colors.borderEmphasisPrimary)
                )
            }
        }

        /**
         * Because a phone prefix is always drawn in the leading slot, this asks the input to keep
         * its label expanded even when the value is empty.
         */
        override fun isForceUnderlineLabelExpandedWhenEmpty(): Boolean = true
    }

    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag()
    ) : TextInputLeading {

        /**
         * As with Icon, the delegate is fixed at construction and receives this variant's
         * testTags.
         */
        private val flagLeading = InputLeadingCommon.Flag(flag, testTags)

        override fun content(): @Composable ((Boolean) -> Unit) {
            return flagLeading.content()
        }
    }
}
