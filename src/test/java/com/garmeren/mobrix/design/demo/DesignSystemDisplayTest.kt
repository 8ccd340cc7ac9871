package com.garmeren.mobrix.design.demo

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.demo.DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The catalogue's segmented entry: its tabs pick the content shown, and the Interactions page's
 * Loading and Disabled buttons re-render the elements in that state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignSystemDisplayTest {

    @Test
    fun tabsPickTheContentAndInteractionButtonsSetTheElementsState() {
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
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { UnifiedDesignSystemTheme { entry.DisplayColumn() } }
        idle()
        val view = activity.window.decorView
        assertEquals(listOf("variant"), texts(view).filter { it == "variant" || it.startsWith("enabled=") })

        click(view, "Interactions")
        assertEquals(listOf("enabled=true loading=false"), texts(view).filter { it == "variant" || it.startsWith("enabled=") })
        click(view, "Loading")
        assertEquals("enabled=false loading=true", texts(view).single { it.startsWith("enabled=") })
        click(view, "Disabled")
        assertEquals("enabled=false loading=false", texts(view).single { it.startsWith("enabled=") })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View) =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the nearest clickable node at or above the node that shows [text]. */
    private fun click(view: View, text: String) {
        val shown = nodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val target = generateSequence(shown) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Every semantics node (unmerged) of the Compose views under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
