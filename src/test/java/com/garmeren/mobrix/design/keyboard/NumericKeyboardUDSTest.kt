/*
 * Renders NumericKeyboardUDS in its default and compact types and clicks keys by test tag,
 * collecting the KeyboardAction each click reports. It then counts tagged nodes to see which keys
 * exist. Every digit key's tag is the numericButton prefix with the digit appended.
 */
package com.garmeren.mobrix.design.keyboard

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The keys the numeric keyboard lays out for each type, and what a tap on each reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumericKeyboardUDSTest {
    /**
     * The expected actions below are built with this same tags instance that the test also clicks
     * by.
     */
    private val tags = NumericKeyboardUDSTestTag()

    @Test
    fun fullKeyboardHasTheActionColumnAndPlaceholdersInTheBottomCorners() {
        val actions = mutableListOf<KeyboardAction>()
        val screen = ComposeScreen {
            // No keyboardType is passed, so this is the default layout, and biometry is switched
            // off.
            NumericKeyboardUDS(overlayProtectionEnabled = false, onClick = { actions += it }, isBiometrySupported = false)
        }
        for (tag in listOf("${tags.numericButton}7", "${tags.numericButton}0", tags.terminalEraseButton, tags.terminalCancelButton, tags.terminalSuccessButton)) {
            screen.clickOnTag(tag)
        }
        assertEquals(
            listOf(
                KeyboardAction.Number(7, tags), KeyboardAction.Number(0, tags),
                KeyboardAction.Backspace(tags, isActionColumn = true), KeyboardAction.Clear(tags), KeyboardAction.Done(tags),
            ),
            actions,
        )
        // Each digit from 0 to 9 must sit under exactly one node.
        assertEquals(10, (0..9).count { screen.tagged("${tags.numericButton}$it").size == 1 })
        val placeholders = screen.tagged(tags.placeholderButton)
        assertEquals(2, placeholders.size)
        // Both placeholders carry the Disabled semantics property.
        assertTrue(placeholders.all { SemanticsProperties.Disabled in it.config })
        // Here backspace comes only from the action column, reported with isActionColumn = true.
        // The erase key beside zero is absent.
        assertTrue(screen.tagged(tags.eraseButton).isEmpty())
    }

    @Test
    fun compactKeyboardPutsBiometryAndBackspaceBesideZero() {
        val actions = mutableListOf<KeyboardAction>()
        val screen = ComposeScreen {
            NumericKeyboardUDS(overlayProtectionEnabled = false, onClick = { actions += it }, keyboardType = KeyboardType.COMPACT)
        }
        screen.clickOnTag(tags.supplementaryButton)
        screen.clickOnTag(tags.eraseButton)
        assertEquals(listOf(KeyboardAction.Biometry(tags), KeyboardAction.Backspace(tags, isActionColumn = false)), actions)
        // The compact layout has neither the action column's erase key nor any placeholder.
        assertTrue(screen.tagged(tags.terminalEraseButton).isEmpty() && screen.tagged(tags.placeholderButton).isEmpty())
    }
}
