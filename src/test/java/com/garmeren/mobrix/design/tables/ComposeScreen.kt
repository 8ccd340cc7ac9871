package com.garmeren.mobrix.design.tables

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
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows [content] in the design system theme in an activity and reads its semantics nodes. */
class ComposeScreen(content: @Composable () -> Unit) {
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent { UnifiedDesignSystemTheme(darkTheme = false) { content() } }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Every semantics node (unmerged) on screen. */
    fun nodes(): List<SemanticsNode> = nodes(activity.window.decorView)

    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    fun tags(): List<String> = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** Clicks the first node matching [match] that has a click action, or its nearest clickable parent. */
    fun clickOn(match: (SemanticsNode) -> Boolean) {
        val all = nodes()
        val node = all.firstOrNull { match(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: generateSequence(all.first(match)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun clickOnText(text: String) = clickOn { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun clickOnTag(tag: String) = clickOn { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun clickOnDescription(description: String) = clickOn { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
