package com.garmeren.mobrix.design.input.code

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A code pasted into a field spreads over the fields; a full group reports its code unless in danger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeInputGroupTest {

    @Test
    fun pastedCodeFillsTheFieldsAndCompletesTheGroupUnlessInDanger() {
        for (state in listOf(CodeInputGroupState.Default, CodeInputGroupState.Danger)) {
            val completed = mutableListOf<String>()
            val screen = ComposeScreen {
                CodeInputGroup(inputFieldCount = 3, codeLengthPerField = 4, state = state, onCodeComplete = { completed += it })
            }
            val fields = { screen.tagged(CodeInputUDSTestTag().codeInputUDSField) }
            screen.focus(fields()[0])
            screen.setText(fields()[0], "ABCD")
            screen.setText(fields()[1], "EFGHIJKLMNOP")
            // Three fields of four keep twelve characters: "MNOP" finds no field.
            assertEquals(listOf("ABCD", "EFGH", "IJKL"), fields().map { it.config[SemanticsProperties.EditableText].text })
            // Clearing the focus on completion blurs the pasted-into field, which hands its text in
            // once more, so the code may be reported twice.
            assertEquals(if (state == CodeInputGroupState.Default) setOf("ABCDEFGHIJKL") else emptySet<String>(), completed.toSet())
        }
    }
}
