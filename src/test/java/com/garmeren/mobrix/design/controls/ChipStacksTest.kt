package com.garmeren.mobrix.design.controls

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chip stacks: what a click on a chip or its trailing icon does to the selection and the items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChipStacksTest {

    @Test
    fun inputChipReportsItsItemAndFormerSelectionAndItsDeleteIconRemovesIt() {
        val items = mutableStateListOf(*listOf("Alpha", "Beta").map { it.asChipsContent { s -> s } }.toTypedArray())
        val selected = mutableStateListOf("Alpha")
        val changes = mutableListOf<Pair<String, Boolean>>()
        val view = show {
            ChipsInputStack(items = items, selected = selected, onSelectionChanged = { item, wasSelected ->
                changes += item to wasSelected
                if (wasSelected) selected.remove(item) else selected.add(item)
            })
        }
        nodes(view).clickOn { "Beta" in it.texts() }
        nodes(view).clickOn { "Alpha" in it.texts() }
        assertEquals(listOf("Beta" to false, "Alpha" to true), changes)
        assertEquals(listOf("Beta"), selected.toList())

        nodes(view).clickOn { "Delete" in it.descriptions() }
        assertEquals(listOf("Beta"), items.map { it.label })
    }

    @Test
    fun filterChipIsMarkedSelectedAndOnlyAChipWithAMenuShowsTheMenuIcon() {
        val menus = mutableListOf<String>()
        val items = listOf(
            "Cards".asFilterChipsContent(onFilterSelected = { menus += "Cards" }) { it },
            "Loans".asFilterChipsContent { it },
        )
        val selected = mutableStateListOf("Loans")
        val view = show {
            ChipsFilterStack(items = items, selected = selected, onSelectionChanged = { item, wasSelected ->
                if (wasSelected) selected.remove(item) else selected.add(item)
            })
        }
        assertEquals(listOf("Loans"), selectedLabels(view))
        val menuIcons = nodes(view).filter { it.config.getOrNull(SemanticsProperties.TestTag) == FilterChipUDSTestTags().filterChipRightIcon }
        assertEquals(1, menuIcons.size)
        listOf(menuIcons.single()).clickOn { true }
        assertEquals(listOf("Cards"), menus)

        nodes(view).clickOn { "Cards" in it.texts() }
        nodes(view).clickOn { "Loans" in it.texts() }
        assertEquals(listOf("Cards"), selectedLabels(view))
    }

    @Test
    fun choiceChipTakesTheChoiceUnlessUnselectableAndActionChipHandsOnItsItem() {
        val items = listOf("Day", "Week").map { it.asChipsContent { s -> s } }
        val choice = mutableStateOf("Day")
        val fixed = mutableStateOf("Day")
        val actions = mutableListOf<String>()
        val view = show {
            Column {
                ChipsChoiceStack(items = items, choice = choice)
                ChipsChoiceStack(items = listOf("Month", "Year").map { it.asChipsContent { s -> s } }, choice = fixed, unSelectable = true)
                ChipsActionStack(items = listOf("Share").map { it.asChipsContent { s -> s } }, onSelect = { actions += it })
            }
        }
        nodes(view).clickOn { "Week" in it.texts() }
        nodes(view).clickOn { "Year" in it.texts() }
        nodes(view).clickOn { "Share" in it.texts() }
        assertEquals("Week", choice.value)
        assertEquals("Day", fixed.value)
        assertEquals(listOf("Share"), actions)
    }

    private fun show(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { UnifiedDesignSystemTheme { content() } }
        idle()
        return activity.window.decorView
    }

    private fun selectedLabels(view: View) = nodes(view)
        .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .flatMap { node -> all(node).flatMap { it.texts() } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun List<SemanticsNode>.clickOn(match: (SemanticsNode) -> Boolean) {
        val node = firstOrNull { match(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: first { match(it) }.let { found -> generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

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
