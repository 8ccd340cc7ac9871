package com.garmeren.mobrix.design.input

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
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Content shown in [UnifiedDesignSystemTheme] in an activity, read through its semantics nodes. */
class ComposeScreen(content: @Composable () -> Unit) {
    // In touch mode, as on a phone: a view that clears its focus doesn't hand it back to the window.
    private val activity = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        .let { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    init {
        activity.setContent { UnifiedDesignSystemTheme(content = content) }
        idle()
    }

    /** Every semantics node (unmerged) on screen. */
    fun nodes(): List<SemanticsNode> = nodes(activity.window.decorView)

    fun tagged(tag: String): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Clicks the node tagged [tag], or the nearest clickable node holding it. */
    fun click(tag: String) {
        val node = generateSequence(tagged(tag).single()) { it.parent }.first { SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun focus(node: SemanticsNode) {
        node.config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
    }

    fun setText(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
