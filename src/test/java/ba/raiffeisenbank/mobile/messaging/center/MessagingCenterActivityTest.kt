/*
 * A Robolectric flow test of the messaging center screen, which is built with Compose, so the test
 * finds and taps elements through semantics nodes rather than view IDs. It takes the inbox held by
 * the marketing-cloud SDK's message manager and opens the screen through the profile item. It then
 * opens a message, deletes it, reads all the rest and reopens the screen to check that these
 * changes remain. nodes and texts walk the window's views down to each Compose root and flatten
 * its unmerged semantics tree. webView walks the same views to find the page of an opened message.
 */
package ba.raiffeisenbank.mobile.messaging.center

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.common.RBBank
import com.salesforce.marketingcloud.MarketingCloudSdk
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The messaging center, from the profile's messages row of the signed-in app, lists the
 * marketing-cloud inbox that the app's SDK synced from its server (the stand-in in
 * stubs/standin/marketingcloud, seeded from stubs/marketing-cloud-seed.txt), fetches each message's
 * page over HTTPS, marks a message read when it is opened, reads all and deletes; what was done is
 * still there when the screen is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class MessagingCenterActivityTest : AppFlowTest() {

    @Test
    fun listsTheInboxOpensReadsAllAndDeletesLastingAReopening() {
        val postLogin = signedIn()
        val inbox = MarketingCloudSdk.getInstance().inboxMessageManager
        // A snapshot taken before any action, used as the expected subjects and their order
        // throughout the test.
        val seeded = inbox.messages
        profileItem(postLogin, 85)
        var root = follow(MessagingCenterActivity::class.java).window.decorView
        waitFor { texts(root).containsAll(seeded.map { it.subject() }) }
        assertTrue(seeded.size >= 2 && inbox.unreadMessageCount > 0)

        val opened = seeded.first { it.id() == "offer-card-limit" }
        click(root) { opened.subject() in it.texts() }
        waitFor { webView(root) != null }
        // The message page is loaded through loadDataWithBaseURL, and the shadow records the last
        // such call.
        assertTrue(shadowOf(webView(root)).lastLoadDataWithBaseURL.data.contains("A higher limit for your card"))
        // Opening a message must mark it read in the SDK's own store, not only on screen.
        assertTrue(inbox.messages.first { it.id() == opened.id() }.read())

        click(root) { app.getString(R.string.messages_delete_content_description) in it.descriptions() }
        click(ShadowDialog.getLatestDialog().window!!.decorView) { app.getString(R.string.messages_delete_dialog_delete) in it.texts() }
        // After deleting, the detail page closes and the list returns, which is shown by the
        // second seeded subject.
        waitFor { webView(root) == null && seeded[1].subject() in texts(root) }
        assertTrue(opened.subject() !in texts(root))
        click(root) { app.getString(R.string.messages_button_read_all) in it.texts() }
        assertEquals(0, inbox.unreadMessageCount)

        profileItem(postLogin, 85)
        root = follow(MessagingCenterActivity::class.java).window.decorView
        val left = seeded.filter { it.id() != opened.id() }.map { it.subject() }
        waitFor { texts(root).containsAll(left) }
        // With every remaining message read, the read-all button is no longer offered.
        assertTrue(opened.subject() !in texts(root) && app.getString(R.string.messages_button_read_all) !in texts(root))
        assertEquals(left, inbox.messages.map { it.subject() })
    }

    /**
     * Each try advances the paused main looper by 100 ms. If the condition still fails, the test
     * sleeps 20 ms of real time so that work on other threads can progress. After 200 tries the
     * test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun click(view: View, match: (SemanticsNode) -> Boolean) {
        val found = nodes(view).first(match)
        // Walks from the matched node up through its parents to the first one with an OnClick
        // action, since the node holding the text may not carry the click itself; first throws if
        // no ancestor has one.
        generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Runs a second of main-looper work so the effects of the click are applied before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(view: View) = nodes(view).flatMap { it.texts() }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Uses the unmerged tree so that every text node is seen on its own, rather than merged into
     * its parent's text.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
