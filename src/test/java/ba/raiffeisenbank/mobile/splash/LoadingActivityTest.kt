/*
 * Checks under Robolectric that the splash screen is started by the launcher's start of the
 * pre-login screen and not by the process starting, and that the splash shows its two content
 * descriptions and is still running at 400 ms but finishing by 700 ms. The timing test pauses the
 * choreographer so that Compose frames advance only with the main looper's clock, and the @After
 * hook unpauses it and idles a second so that no frame is left waiting. Descriptions are gathered
 * by walking the view tree down to each Compose root and then through its unmerged semantics
 * nodes.
 */
package ba.raiffeisenbank.mobile.splash

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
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
    fun theLaunchersStartOpensTheSplashAndTheProcessStartAloneDoesNot() {
        val app = RuntimeEnvironment.getApplication()
        // Nothing is queued yet: creating the application alone started no activity.
        assertNull(shadowOf(app).nextStartedActivity) // the process started, as it does for a push
        RBBank.dbPath = File("target/syrorix-test").absolutePath // the core's client, which the app keeps, in the tests' data directory
        // Only create(), so any splash start has to come from PreLoginActivity's onCreate with the
        // launcher intent.
        Robolectric.buildActivity(PreLoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create()
        // Drains every queued start up to the first null, so a splash started after some other
        // activity still counts.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LoadingActivity::class.java.name in started)
    }

    @Test
    fun splashShowsItsContentThenFinishesAfterHalfASecond() {
        // Frames follow the clock that idleFor moves, instead of running the animations to their end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // 100 ms of clock is enough for the first composition and well before the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val descriptions = descriptions(activity.window.decorView)
        assertTrue(descriptions.toString(), "Raiffeisen" in descriptions)
        assertTrue(descriptions.toString(), "Loading…" in descriptions)
        // 400 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse("still on the splash at 400 ms", activity.isFinishing)

        // 700 ms in total, past the half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue("the MAIN route finished the activity", activity.isFinishing)
    }

    /**
     * Recurses through view groups until it meets a Compose root, then collects the content
     * descriptions of every unmerged node below it; any other view adds nothing.
     */
    private fun descriptions(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first, each node before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
