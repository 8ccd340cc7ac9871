package com.garmeren.mobrix.design.input.text

import android.app.Application
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.garmeren.mobrix.design.ComposeScreen
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What typing into a text input hands on: the text after the input filters, in their order, and
 * then the length limit, with the cursor at its end; an edit that filters back to the current text
 * is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextInputContainedUDSTest {

    @Test
    fun typedTextPassesTheFiltersInOrderThenTheLengthLimitAndAnEditFilteredAwayIsDropped() {
        val noSpaces = object : InputFilter { override fun filter(source: String) = source.replace(" ", "") }
        val noLeadingZero = object : InputFilter { override fun filter(source: String) = source.removePrefix("0") }
        val value = mutableStateOf(TextFieldValue(""))
        val changes = mutableListOf<TextFieldValue>()
        val screen = ComposeScreen {
            TextInputContainedUDS(
                label = "Reference", value = value.value, modifier = Modifier, state = TextInputState.Default,
                mandatory = false, message = null, placeHolder = null, showCounter = false, readOnly = false,
                enabled = true, leading = null, trailing = null, keyboardOptions = KeyboardOptions.Default,
                keyboardActions = KeyboardActions.Default, interactionSource = remember { MutableInteractionSource() },
                singleLine = true, maxLines = 1, maxLength = 4, onValueChange = { changes += it; value.value = it },
                onClearValueClicked = {}, inputFilters = listOf(noSpaces, noLeadingZero), showClearButton = false,
                showTrailingStateIcon = false, showClearButtonOnlyWhenFocused = false, showLabel = true,
                horizontalPaddings = false,
            )
        }
        val field = { screen.tagged(TextInputUDSTestTag().text).single() }
        fun typeAtCursor(text: String) {
            field().config[SemanticsActions.InsertTextAtCursor].action!!.invoke(AnnotatedString(text))
            screen.idle()
        }

        // The spaces go first, uncovering the leading zero, which goes next; the limit cuts last.
        screen.setText(field(), " 0 12345")
        assertEquals(listOf(TextFieldValue("1234", TextRange(4))), changes)

        // With the cursor after the "1", a space filters back to "1234": the value, cursor and all, stays.
        value.value = TextFieldValue("1234", TextRange(1))
        screen.idle()
        typeAtCursor(" ")
        assertEquals(1, changes.size)
        // "9 " there leaves the cursor at 3 in "19 234": filtered, it goes to the end.
        typeAtCursor("9 ")
        assertEquals(TextFieldValue("1923", TextRange(4)), changes.last())
    }
}
