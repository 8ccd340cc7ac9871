package ba.raiffeisenbank.mobile.splash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    @After
    fun resumeFrames() {
        // Compose's frame dispatcher outlives the test: let the frame it still waits for run.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }


    @Test
    fun splashShowsItsContentThenFinishesAfterHalfASecond() {
        // Frames follow the clock that idleFor moves, instead of running the animations to their end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val descriptions = descriptions(activity.window.decorView)
        assertTrue(descriptions.toString(), "Raiffeisen" in descriptions)
        assertTrue(descriptions.toString(), "Loading…" in descriptions)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse("still on the splash at 400 ms", activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue("the MAIN route finished the activity", activity.isFinishing)
    }

    private fun descriptions(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
