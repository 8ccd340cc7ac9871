/*
 * Drives the input, filter, choice and action chip stacks in a ComposeScreen. The test owns the
 * state. The input and filter stacks report each click as the item plus whether it was selected
 * before, and the test's lambda adds or removes it. Choice stacks write into a MutableState, and
 * the action stack hands the clicked item to onSelect. selectedLabels reads the result back
 * through the Selected semantics flag.
 */
package com.garmeren.mobrix.design.controls

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.ComposeScreen
import com.garmeren.mobrix.design.subtree
import com.garmeren.mobrix.design.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chip stacks: what a click on a chip or its trailing icon does to the selection and the items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChipStacksTest {

    @Test
    fun inputChipReportsItsItemAndFormerSelectionAndItsDeleteIconRemovesIt() {
        // Both lists are snapshot state, so removing an item or changing the selection recomposes
        // the stack. The asChipsContent lambda maps each item to its label, which here is the
        // string itself.
        val items = mutableStateListOf(*listOf("Alpha", "Beta").map { it.asChipsContent { s -> s } }.toTypedArray())
        val selected = mutableStateListOf("Alpha")
        val changes = mutableListOf<Pair<String, Boolean>>()
        val screen = ComposeScreen {
            ChipsInputStack(items = items, selected = selected, onSelectionChanged = { item, wasSelected ->
                changes += item to wasSelected
                if (wasSelected) selected.remove(item) else selected.add(item)
            })
        }
        // Beta was unselected and Alpha selected, so the reported flags are false and then true.
        // After the lambda adds Beta and removes Alpha, only Beta is selected.
        screen.clickOnText("Beta")
        screen.clickOnText("Alpha")
        assertEquals(listOf("Beta" to false, "Alpha" to true), changes)
        assertEquals(listOf("Beta"), selected.toList())

        // Clicks the node described as Delete. Afterwards items holds only Beta, so that icon
        // removed Alpha.
        screen.clickOnDescription("Delete")
        assertEquals(listOf("Beta"), items.map { it.label })
    }

    @Test
    fun filterChipIsMarkedSelectedAndOnlyAChipWithAMenuShowsTheMenuIcon() {
        // Records clicks on the menu icon. Only Cards is given onFilterSelected, and the tag count
        // below expects exactly one menu icon.
        val menus = mutableListOf<String>()
        val items = listOf(
            "Cards".asFilterChipsContent(onFilterSelected = { menus += "Cards" }) { it },
            "Loans".asFilterChipsContent { it },
        )
        val selected = mutableStateListOf("Loans")
        val screen = ComposeScreen {
            ChipsFilterStack(items = items, selected = selected, onSelectionChanged = { item, wasSelected ->
                if (wasSelected) selected.remove(item) else selected.add(item)
            })
        }
        // Loans is marked through the Selected semantics only because the selected list passed in
        // contains it.
        assertEquals(listOf("Loans"), selectedLabels(screen))
        assertEquals(1, screen.tagged(FilterChipUDSTestTags().filterChipRightIcon).size)
        screen.clickOnTag(FilterChipUDSTestTags().filterChipRightIcon)
        assertEquals(listOf("Cards"), menus)

        // Cards was unselected and Loans selected, so the lambda adds the first and removes the
        // second. That leaves Cards as the only marked chip.
        screen.clickOnText("Cards")
        screen.clickOnText("Loans")
        assertEquals(listOf("Cards"), selectedLabels(screen))
    }

    @Test
    fun choiceChipTakesTheChoiceUnlessUnselectableAndActionChipHandsOnItsItem() {
        val items = listOf("Day", "Week").map { it.asChipsContent { s -> s } }
        // These are two separate states. The second stack is unSelectable, and its Day value must
        // survive the click on Year even though Day is not one of its items.
        val choice = mutableStateOf("Day")
        val fixed = mutableStateOf("Day")
        val actions = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                ChipsChoiceStack(items = items, choice = choice)
                ChipsChoiceStack(items = listOf("Month", "Year").map { it.asChipsContent { s -> s } }, choice = fixed, unSelectable = true)
                ChipsActionStack(items = listOf("Share").map { it.asChipsContent { s -> s } }, onSelect = { actions += it })
            }
        }
        screen.clickOnText("Week")
        screen.clickOnText("Year")
        // Action chips keep no selection. The only effect of the click is that onSelect receives
        // Share.
        screen.clickOnText("Share")
        assertEquals("Week", choice.value)
        assertEquals("Day", fixed.value)
        assertEquals(listOf("Share"), actions)
    }

    /**
     * Walks the whole subtree of each selected node, so a label text held by a child node is still
     * included.
     */
    private fun selectedLabels(screen: ComposeScreen) = screen.nodes()
        .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .flatMap { node -> node.subtree().flatMap { it.texts() } }
}
