/*
 * Renders SelectInputUDS once per state, each time with a fresh ComposeScreen and click counter.
 * Each pass checks the shown texts, which icon description appears, and that one click on the
 * container tag calls onClick once.
 */
package com.garmeren.mobrix.design.input.select

import android.app.Application
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The select input's message follows its state, and a tap reaches onClick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectInputUDSTest {

    @Test
    fun dangerShowsAnErrorMessageOtherStatesAnInfoMessageWithItsIconOnlyWhenAsked() {
        // Each row pairs a state with its showMessageIcon flag and the icon expected. Danger shows
        // Error even with the flag off. Default shows Info because the flag asks for it. Selected
        // with the flag off shows neither.
        for ((state, showMessageIcon, icon) in listOf(
            Triple(SelectInputState.Danger, false, "Error"),
            Triple(SelectInputState.Default, true, "Info"),
            Triple(SelectInputState.Selected, false, null),
        )) {
            var clicks = 0
            val screen = ComposeScreen {
                SelectInputUDS(
                    value = "Current account",
                    label = "From",
                    messageText = "Choose an account",
                    showMessageIcon = showMessageIcon,
                    state = state,
                    onClick = { clicks++ },
                )
            }
            assertTrue(screen.texts().containsAll(listOf("From", "Current account", "Choose an account")))
            // The state's name is the assertion message, so a failure names its row. listOfNotNull
            // turns the null row into an empty expected list.
            assertEquals("$state", listOfNotNull(icon), screen.descriptions().filter { it == "Error" || it == "Info" })
            screen.clickOnTag(SelectInputUDSTestTag().container)
            assertEquals(1, clicks)
        }
    }
}
