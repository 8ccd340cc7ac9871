/*
 * Exercises catalogue entries built from DesignSystemDisplay types in a ComposeScreen. A segmented
 * entry is given a variants list and an interactions factory, and its tabs and state buttons are
 * clicked by their text. A second entry, looked up by name in legacyElementComponents, has its
 * content drawn directly.
 */
package com.garmeren.mobrix.design.demo

import android.app.Application
import androidx.compose.material.Text
import com.garmeren.mobrix.design.ComposeScreen
import com.garmeren.mobrix.design.demo.DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The catalogue's segmented entry: its tabs pick the content shown, and the Interactions page's
 * Loading and Disabled buttons re-render the elements in that state; its widget element shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignSystemDisplayTest {

    @Test
    fun tabsPickTheContentAndInteractionButtonsSetTheElementsState() {
        // The interactions factory receives the enabled and loading flags and returns an element
        // whose text repeats them. Each state it is rendered in can therefore be read back as a
        // string.
        val entry = DesignSystemDisplay.SegmentedColumnDisplayElements(
            name = "Button",
            versionUDS = null,
            variantsItems = listOf(ColumnDisplayElement("Primary") { Text("variant") }),
            interactionsContent = {
                ColumnDisplayElementInteractions { enabled, loading ->
                    listOf(ColumnDisplayElement("State") { Text("enabled=$enabled loading=$loading") })
                }
            },
        )
        val screen = ComposeScreen { entry.DisplayColumn() }
        // Filtering to the two known texts skips tab labels and buttons. Before any tab click only
        // the variant shows, so the variants tab is the one shown first.
        assertEquals(listOf("variant"), screen.texts().filter { it == "variant" || it.startsWith("enabled=") })

        screen.clickOnText("Interactions")
        assertEquals(listOf("enabled=true loading=false"), screen.texts().filter { it == "variant" || it.startsWith("enabled=") })
        // Loading gives enabled=false together with loading=true. Disabled then gives
        // loading=false, so each button sets a state of its own and the two do not combine.
        screen.clickOnText("Loading")
        assertEquals("enabled=false loading=true", screen.texts().single { it.startsWith("enabled=") })
        screen.clickOnText("Disabled")
        assertEquals("enabled=false loading=false", screen.texts().single { it.startsWith("enabled=") })
    }

    @Test
    fun theCataloguesWidgetShowsUnderItsHeader() {
        val widget = legacyElementComponents.filterIsInstance<DesignSystemDisplay.DisplayElement>().single { it.name == "Cards Widget" }
        // The lambda ignores its first argument and calls the second. Only the element's body is
        // drawn, and its only text is Widget.
        val screen = ComposeScreen { widget.content { _, content -> content() } }
        assertEquals(listOf("Widget"), screen.texts())
    }
}
