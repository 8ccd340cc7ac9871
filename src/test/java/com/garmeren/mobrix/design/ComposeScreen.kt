package com.garmeren.mobrix.design

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.platform.app.InstrumentationRegistry
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Shows [content] in [UnifiedDesignSystemTheme] (light, or dark with [darkTheme]) in an activity,
 * and reads and works it through its semantics nodes, idling the main looper after each action.
 */
class ComposeScreen(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // In touch mode, as on a phone: a view that clears its focus doesn't hand it back to the window.
    val activity: ComponentActivity = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        .let { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    init {
        activity.setContent { UnifiedDesignSystemTheme(darkTheme = darkTheme, content = content) }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Every semantics node (unmerged) of the Compose views under [view], by default the activity's. */
    fun nodes(view: View = activity.window.decorView): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.subtree()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun tagged(tag: String): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    fun descriptions(): List<String> = nodes().flatMap { it.descriptions() }

    /** Clicks the first of [nodes] matching [match] that has a click action, or its nearest clickable parent. */
    fun clickOn(nodes: List<SemanticsNode> = nodes(), match: (SemanticsNode) -> Boolean) {
        val node = nodes.firstOrNull { match(it) && SemanticsActions.OnClick in it.config }
            ?: generateSequence(nodes.first(match)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun clickOnText(text: String) = clickOn { text in it.texts() }

    fun clickOnDescription(description: String) = clickOn { description in it.descriptions() }

    /** Clicks the one node tagged [tag], or the nearest clickable node holding it. */
    fun clickOnTag(tag: String) = clickOn(listOf(tagged(tag).single())) { true }

    fun focus(node: SemanticsNode) {
        node.config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
    }

    fun setText(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}

/** This node and every node below it (unmerged). */
fun SemanticsNode.subtree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.subtree() }

fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun SemanticsNode.descriptions(): List<String> = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
