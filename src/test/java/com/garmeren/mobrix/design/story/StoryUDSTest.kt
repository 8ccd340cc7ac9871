/*
 * Shows three stories in StoryUDS and moves through them in two ways. One is raw touch events sent
 * at a fraction of the compose view's width. The other is letting the progress timer run out on
 * the test clock. Each story is a Text with its index, so the shown story is the one text starting
 * with Story. dismissed is a field because the lambda in show writes it and both tests read it.
 */
package com.garmeren.mobrix.design.story

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.ui.platform.ViewRootForTest
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** The story screen: which story a tap, a finished progress pill or the close icon leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryUDSTest {

    private var dismissed = 0

    @Test
    fun tapOnTheLeftQuarterGoesBackAnywhereElseForwardWithinTheListAndCloseDismisses() {
        // A 600000 ms duration keeps the timer from moving on during the test, so only taps change
        // the story.
        val screen = show(durationMs = 600_000)
        assertEquals("Story 0", shownStory(screen))
        tap(screen, 0.9f)
        assertEquals("Story 1", shownStory(screen))
        // 0.3 of the width lies outside the left quarter, so this tap also goes forward.
        tap(screen, 0.3f)
        assertEquals("Story 2", shownStory(screen))
        // A forward tap on the last story stays there and does not dismiss.
        tap(screen, 0.9f)
        assertEquals("Story 2", shownStory(screen))
        // 0.1 lies in the left quarter, so this tap goes back one story.
        tap(screen, 0.1f)
        assertEquals("Story 1", shownStory(screen))
        assertEquals(0, dismissed)

        screen.clickOnTag(StoryUDSTestTags().closeButton)
        assertEquals(1, dismissed)
    }

    @Test
    fun finishedPillsLeadThroughTheStoriesAndTheLastOneDismissesOnce() {
        val screen = show(durationMs = 300)
        // Steps the clock in 100 ms steps, at most 100 of them, and stops stepping once dismissed
        // is set. Three stories of 300 ms each need about 900 ms.
        repeat(100) { if (dismissed == 0) screen.idleFor(Duration.ofMillis(100)) }
        assertEquals("Story 2", shownStory(screen))
        // Two more seconds pass after the end. dismissed is still 1, so the dismissal was not
        // repeated.
        screen.idleFor(Duration.ofSeconds(2))
        assertEquals(1, dismissed)
    }

    private fun show(durationMs: Int) = ComposeScreen {
        StoryUDS(
            stories = (0..2).map { Story(durationMs = durationMs) { Text("Story $it") } },
            closeContentDescription = "Close",
            onDismissRequest = { dismissed++ },
        )
    }

    private fun shownStory(screen: ComposeScreen) = screen.texts().single { it.startsWith("Story") }

    /** A quick press and release at [fraction] of the screen width, halfway down. */
    private fun tap(screen: ComposeScreen, fraction: Float) {
        // Touches go straight to the compose host view, whose size gives the tap coordinates. It
        // is found by searching the window's view tree.
        val compose = composeView(screen.activity.window.decorView)!!
        val x = compose.width * fraction
        val y = compose.height / 2f
        // Down and up share one timestamp, so the press lasts no time at all.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            compose.dispatchTouchEvent(event)
            // MotionEvent.obtain draws from a pool, so each event is recycled once it has been
            // dispatched.
            event.recycle()
        }
        screen.idle()
    }

    /**
     * A depth-first search that returns the view of the first ViewRootForTest it meets, or null if
     * the tree has none.
     */
    private fun composeView(view: View): View? = when (view) {
        is ViewRootForTest -> view.view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
        else -> null
    }
}
