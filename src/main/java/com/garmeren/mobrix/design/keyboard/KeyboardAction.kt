/*
 * Defines the keys a numeric keyboard can show, each pairing a test tag with optional composable
 * content drawn in a box scope and an enabled flag. Number renders its digit as auto-sized text.
 * The other keys take their tag from the shared NumericKeyboardUDSTestTag and their content from
 * icon composables.
 */
package com.garmeren.mobrix.design.keyboard

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.text.AutoSizeText

sealed class KeyboardAction(
    val testTag: String,
    val content: (@Composable BoxScope.() -> Unit)? = null,
    val componentEnabled: Boolean = true,
) {
    /**
     * The tag is the numericButton prefix with the digit appended, so value 7 yields that prefix
     * followed by "7".
     */
    data class Number(val value: Int, val testTags: NumericKeyboardUDSTestTag) :
        KeyboardAction(
            testTag = "${testTags.numericButton}$value",
            content = {
                AutoSizeText(
                    text = value.toString(),
                    scaleFactor = KEYBOARD_FONT_SCALE_FACTOR,
                )
            }
        )

    /**
     * Has no content and is built with componentEnabled false, so it renders nothing.
     */
    data class Placeholder(val testTags: NumericKeyboardUDSTestTag) :
        KeyboardAction(
            testTag = testTags.placeholderButton,
            componentEnabled = false,
        )

    /**
     * isActionColumn selects the terminal erase tag over the regular erase tag.
     */
    data class Backspace(val testTags: NumericKeyboardUDSTestTag, val isActionColumn: Boolean) :
        KeyboardAction(
            testTag = if (isActionColumn) testTags.terminalEraseButton else testTags.eraseButton,
            content = KeyboardActionClear,
        )

    data class Clear(val testTags: NumericKeyboardUDSTestTag) :
        KeyboardAction(
            testTag = testTags.terminalCancelButton,
            content = ClearAllKeyboardActionComposable,
        )

    data class Done(val testTags: NumericKeyboardUDSTestTag) :
        KeyboardAction(
            testTag = testTags.terminalSuccessButton,
            content = KeyboardActionDone,
        )

    data class Biometry(val testTags: NumericKeyboardUDSTestTag) :
        KeyboardAction(
            testTag = testTags.supplementaryButton,
            content = KeyboardActionBiometry,
        )
}

/**
 * Passed as scaleFactor to AutoSizeText for the digit labels only.
 */
private const val KEYBOARD_FONT_SCALE_FACTOR = 0.66f

internal val KEYBOARD_ICON_SIZE = 28.dp
