package com.garmeren.mobrix.design.story

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The story screen: which story a tap, a finished progress pill or the close icon leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryUDSTest {

    private var dismissed = 0

    @Test
    fun tapOnTheLeftQuarterGoesBackAnywhereElseForwardWithinTheListAndCloseDismisses() {
        val view = show(durationMs = 600_000)
        assertEquals("Story 0", shownStory(view))
        tap(view, 0.9f)
        assertEquals("Story 1", shownStory(view))
        tap(view, 0.3f)
        assertEquals("Story 2", shownStory(view))
        // A forward tap on the last story stays there and does not dismiss.
        tap(view, 0.9f)
        assertEquals("Story 2", shownStory(view))
        tap(view, 0.1f)
        assertEquals("Story 1", shownStory(view))
        assertEquals(0, dismissed)

        nodes(view).first { it.config.getOrNull(SemanticsProperties.TestTag) == StoryUDSTestTags().closeButton }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, dismissed)
    }

    @Test
    fun finishedPillsLeadThroughTheStoriesAndTheLastOneDismissesOnce() {
        val view = show(durationMs = 300)
        repeat(100) { if (dismissed == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals("Story 2", shownStory(view))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, dismissed)
    }

    private fun show(durationMs: Int): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            UnifiedDesignSystemTheme {
                StoryUDS(
                    stories = (0..2).map { Story(durationMs = durationMs) { Text("Story $it") } },
                    closeContentDescription = "Close",
                    onDismissRequest = { dismissed++ },
                )
            }
        }
        idle()
        return activity.window.decorView
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shownStory(view: View) =
        nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.single { it.startsWith("Story") }

    /** A quick press and release at [fraction] of the screen width, halfway down. */
    private fun tap(view: View, fraction: Float) {
        val compose = composeView(view)!!
        val x = compose.width * fraction
        val y = compose.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            compose.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    private fun composeView(view: View): View? = when (view) {
        is ViewRootForTest -> view.view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
