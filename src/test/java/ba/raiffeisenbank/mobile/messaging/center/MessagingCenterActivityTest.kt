package ba.raiffeisenbank.mobile.messaging.center

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.time.Duration
import java.util.Date
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The messaging center lists the marketing-cloud inbox, fetches each message's HTML body over
 * HTTPS (a test server on 127.0.0.1), marks a message read when it is opened and deletes it from
 * the detail screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingCenterActivityTest {

    private val server = MockWebServer()
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
    private val savedTrust = trustProperties.associateWith { System.getProperty(it) }

    @After
    fun stop() {
        server.shutdown()
        savedTrust.forEach { (name, value) -> if (value == null) System.clearProperty(name) else System.setProperty(name, value) }
    }

    @Test
    fun listsInboxOpeningMarksReadDeletingRemoves() {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        trust(certificate)
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("<p>Text of ${request.path}</p>")
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)

        MarketingCloudSdk.init(RuntimeEnvironment.getApplication())
        val inbox = MarketingCloudSdk.getInstance().inboxMessageManager
        inbox.receive(InboxMessage("m1", "Card limit raised", "https://127.0.0.1:${server.port}/inbox/m1", Date(1_700_000_000_000)))
        inbox.receive(InboxMessage("m2", "New branch hours", "https://127.0.0.1:${server.port}/inbox/m2", Date(1_700_100_000_000)))

        val activity = Robolectric.buildActivity(MessagingCenterActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor { texts(root).containsAll(listOf("Card limit raised", "New branch hours")) }

        click(root) { "Card limit raised" in it.texts() }
        waitFor { webView(root) != null }
        assertTrue(shadowOf(webView(root)).lastLoadDataWithBaseURL.data.contains("Text of /inbox/m1/"))
        assertTrue(inbox.messages.first { it.id() == "m1" }.read())

        click(root) { "Delete" in it.descriptions() }
        click(ShadowDialog.getLatestDialog().window!!.decorView) { "Yes, delete" in it.texts() }
        waitFor { webView(root) == null && "New branch hours" in texts(root) }
        assertTrue("Card limit raised" !in texts(root))
        assertEquals(listOf("m2"), inbox.messages.map { it.id() })
    }

    /** Makes the JVM's default trust (which the app's OkHttp client uses) accept the test server. */
    private fun trust(certificate: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("test-server", certificate.certificate)
        }
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "test".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "test")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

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
        generateSequence(found) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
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

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
