/*
 * Drives SwipedListCellUDS through its state object rather than through gestures. snapTo puts the
 * cell into each swiped value. The test then checks which button descriptions show, the offset in
 * pixels, and that button clicks reach their callbacks in order.
 */
package com.garmeren.mobrix.design.tables.swipe

import android.app.Application
import androidx.compose.material.Text
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.ComposeScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A swiped cell shows the buttons of the side it is swiped to, opened as far as those buttons are
 * wide (one button wide, several narrow), and a button's tap reaches its callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipedListCellUDSTest {

    @Test
    fun swipeShowsThatSidesButtonsAndTheirClicksReachTheCallbacks() {
        val clicks = mutableListOf<String>()
        // lateinit because rememberSwipedListCellUDSState only runs during composition. The snapTo
        // calls below then act on that same instance.
        lateinit var state: SwipedListCellUDSState
        val screen = ComposeScreen {
            state = rememberSwipedListCellUDSState()
            SwipedListCellUDS(
                state = state,
                startSwipeButtons = listOf(
                    SwipedListCellButtonUDS(R.drawable.ui_ic_trash, "Delete", onClick = { clicks += "delete" }),
                ),
                endSwipeButtons = listOf(
                    SwipedListCellButtonUDS(R.drawable.ui_ic_edit, "Edit", text = "Edit", onClick = { clicks += "edit" }),
                    SwipedListCellButtonUDS(R.drawable.ui_ic_trash, "Remove", onClick = { clicks += "remove" }),
                ),
                listCell = { Text("Rent") },
            )
        }
        // Button widths are in dp while the state's offset is in pixels, so each expected offset
        // is multiplied by density.
        val density = screen.activity.resources.displayMetrics.density
        assertTrue("Rent" in screen.texts())
        // At rest, none of the buttons' descriptions appear.
        assertTrue(screen.descriptions().none { it in listOf("Delete", "Edit", "Remove") })

        // snapTo suspends, so runBlocking runs it on the test thread. The idle that follows lets
        // the cell recompose.
        runBlocking { state.snapTo(SwipedListCellUDSValue.SwipedToEnd) }
        screen.idle()
        // SwipedToEnd reveals startSwipeButtons, and SwipedToStart reveals endSwipeButtons.
        assertEquals(listOf("Delete"), screen.descriptions().filter { it in listOf("Delete", "Edit", "Remove") })
        // A lone button gets the wide width, and this side's offset is positive. At density 2 it
        // would be twice wideButtonWidth's value.
        assertEquals(SwipedListCellButtonUDS.wideButtonWidth.value * density, state.offset.value, 0.5f)
        // Button tags hold the index within the side now shown, so button0 is Delete here and
        // button1 is Remove later.
        screen.clickOnTag("uds_swiped_list_cell_button0")

        runBlocking { state.snapTo(SwipedListCellUDSValue.SwipedToStart) }
        screen.idle()
        assertEquals(listOf("Edit", "Remove"), screen.descriptions().filter { it in listOf("Delete", "Edit", "Remove") })
        // Two buttons each get the narrow width, and this side's offset is negative. At density 1
        // it is -2 × buttonWidth.
        assertEquals(-2 * SwipedListCellButtonUDS.buttonWidth.value * density, state.offset.value, 0.5f)
        // Edit is reached through its text label and Remove through its tag. Both clicks reach
        // their own callbacks.
        screen.clickOnText("Edit")
        screen.clickOnTag("uds_swiped_list_cell_button1")

        assertEquals(listOf("delete", "edit", "remove"), clicks)
    }
}
