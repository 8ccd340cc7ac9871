package com.garmeren.mobrix.design

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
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
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        for (dark in listOf(false, true)) {
            val clicks = mutableListOf<String>()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                UnifiedDesignSystemTheme(darkTheme = dark) {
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
            }
            idle()
            val screen = nodes(activity.window.decorView)
            val dialog = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            val texts = (screen + dialog).flatMap { it.texts() }
            for (text in listOf("Payments", "Payment sent", "Notifications", "Undo", "Continue", "Cancel", "Delete message?", "It cannot be restored.", "Delete")) {
                assertTrue("'$text' shown (dark=$dark): $texts", text in texts)
            }

            screen.clickOn { "Navigate back" in it.descriptions() }
            screen.clickOn { "Undo" in it.texts() }
            assertEquals(ToggleableState.Off, switchState(activity.window.decorView))
            screen.clickOn { "Notifications" in it.texts() }
            assertEquals(ToggleableState.On, switchState(activity.window.decorView))
            screen.clickOn { "Continue" in it.texts() }
            screen.clickOn { "Cancel" in it.texts() }
            dialog.clickOn { "Delete" in it.texts() }
            assertEquals(listOf("back", "undo", "switch", "continue", "cancel", "delete"), clicks)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun List<SemanticsNode>.clickOn(match: (SemanticsNode) -> Boolean) {
        val node = firstOrNull { match(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: first { match(it) }.let { found -> generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun switchState(view: View) =
        nodes(view).firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every semantics node (unmerged) of the Compose views under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
