/*
 * Renders a column of design components in a ComposeScreen, once in light and once in dark theme,
 * and checks that all their texts are present and that each click reaches its callback in order; a
 * second test compares window bounds of stacked buttons. The dialog lives in its own window, so
 * its nodes are collected from the latest dialog's decor view and searched apart from the
 * activity's. Clicks go through the semantics OnClick actions, each followed by idling the looper,
 * so state changes such as the switch's are visible on the next read.
 */
package com.garmeren.mobrix.design

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The components the app's Compose screens draw with, shown in the design system theme, light and
 * dark: their texts are on screen and their clicks reach the callbacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignComponentsTest {

    @Test
    fun componentsShowTheirTextsAndForwardClicksInLightAndDarkTheme() {
        // Each pass builds a fresh screen and click list, so one theme's clicks never count in the
        // other's.
        for (dark in listOf(false, true)) {
            val clicks = mutableListOf<String>()
            val screen = ComposeScreen(darkTheme = dark) {
                Column {
                    NavigationBarUDS(
                        titleBar = BarTitle.TextBarTitle(text = "Payments"),
                        leftAction = backArrowAppBarAction { clicks += "back" },
                    ).content()()
                    AlertBoxUDS(
                        text = "Payment sent",
                        style = AlertUDSDefaults.successStyle(),
                        trailingType = AlertTrailingType.Text,
                        trailingText = "Undo",
                        isVisible = true,
                        onTrailingClick = { clicks += "undo" },
                    )
                    // Remembered state behind the switch; only the cell's click flips it, and
                    // switchState reads it back.
                    var notifications by remember { mutableStateOf(false) }
                    ListCellUDS(
                        label = ListCellUDSLabel.Label("Notifications"),
                        trailing = ListCellUDSTrailing.Switch(notifications),
                        onListCellClick = { notifications = !notifications; clicks += "switch" },
                    )
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Vertical,
                        primary = ButtonStackUDSContent(text = "Continue", onClick = { clicks += "continue" }),
                        secondary = ButtonStackUDSContent(text = "Cancel", onClick = { clicks += "cancel" }),
                    )
                    // Shown in a separate dialog window outside the activity's view tree, which is
                    // why the test reaches it through ShadowDialog.
                    DialogUDS(
                        title = "Delete message?",
                        caption = "It cannot be restored.",
                        container = ButtonStackContainer(
                            primary = ButtonStackUDSContent(text = "Delete", onClick = { clicks += "delete" }),
                        ),
                        onClose = { clicks += "close" },
                    )
                }
            }
            // Collected once, before any click, and reused for the Delete click.
            val dialog = screen.nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            val texts = (screen.nodes() + dialog).flatMap { it.texts() }
            // Each text must appear in either the activity's nodes or the dialog's.
            for (text in listOf("Payments", "Payment sent", "Notifications", "Undo", "Continue", "Cancel", "Delete message?", "It cannot be restored.", "Delete")) {
                assertTrue("'$text' shown (dark=$dark): $texts", text in texts)
            }

            // The back arrow carries no text, only this content description.
            screen.clickOnDescription("Navigate back")
            screen.clickOnText("Undo")
            // Still off: neither the back arrow nor Undo touches the switch.
            assertEquals(ToggleableState.Off, switchState(screen))
            // The label node has no click action of its own, so clickOn climbs to the nearest
            // clickable ancestor, the cell, which flips the state.
            screen.clickOnText("Notifications")
            assertEquals(ToggleableState.On, switchState(screen))
            screen.clickOnText("Continue")
            screen.clickOnText("Cancel")
            // The dialog's nodes are passed in, since the default nodes() covers only the
            // activity's window.
            screen.clickOn(dialog) { "Delete" in it.texts() }
            // Callbacks arrive in click order, and onClose never fires during these clicks.
            assertEquals(listOf("back", "undo", "switch", "continue", "cancel", "delete"), clicks)
        }
    }

    @Test
    fun stackedButtonsKeepTheGapBetweenThem() {
        val screen = ComposeScreen {
            Column {
                ButtonStackUDS(orientation = ButtonStackOrientation.Horizontal, primary = ButtonStackUDSContent(text = "Yes", onClick = {}),
                    secondary = ButtonStackUDSContent(text = "No", onClick = {}))
                ButtonStackUDS(orientation = ButtonStackOrientation.Vertical, primary = ButtonStackUDSContent(text = "Continue", onClick = {}),
                    secondary = ButtonStackUDSContent(text = "Cancel", onClick = {}))
            }
        }
        // Climbs from the text's node to its nearest clickable ancestor, the button, and takes
        // that button's bounds in the window.
        fun button(text: String) = generateSequence(screen.nodes().first { text in it.texts() }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }.boundsInWindow
        // Horizontal stack: the secondary button sits left of the primary, strictly apart, so a
        // gap remains.
        assertTrue(button("No").right < button("Yes").left)
        // Vertical stack: the secondary sits above the primary, again strictly apart.
        assertTrue(button("Cancel").bottom < button("Continue").top)
    }

    /**
     * The first node with a toggleable state; firstNotNullOf throws if no node has one.
     */
    private fun switchState(screen: ComposeScreen) =
        screen.nodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) }
}
