/*
 * Renders one AccordionUDS with a header text and a body text and toggles it by clicking the
 * header. After each click it checks whether the body text is present and which StateDescription
 * the tree carries.
 */
package com.garmeren.mobrix.design.tables

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The accordion shows its content only while expanded, and a tap on its header toggles it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccordionUDSTest {

    @Test
    fun headerTapTogglesContentAndState() {
        val screen = ComposeScreen {
            AccordionUDS(
                baseCell = { Text("Card limits") },
                showShadow = false,
                content = { Text("Daily limit 500 EUR") },
            )
        }
        // Returns the first StateDescription found anywhere in the tree. The assertions expect it
        // to read Closed or Expanded.
        fun state() = screen.nodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.StateDescription) }

        // It starts collapsed: the body text is absent from the tree's texts.
        assertFalse("Daily limit 500 EUR" in screen.texts())
        assertEquals("Closed", state())
        screen.clickOnText("Card limits")
        assertTrue("Daily limit 500 EUR" in screen.texts())
        assertEquals("Expanded", state())
        // A second click on the same header collapses it again and removes the body text.
        screen.clickOnText("Card limits")
        assertFalse("Daily limit 500 EUR" in screen.texts())
        assertEquals("Closed", state())
    }
}
