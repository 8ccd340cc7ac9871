package ba.raiffeisenbank.mobile.chat.brarotro

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.brarotro.mobile.messaging.chat.view.InAppChatView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat screen opens on the chat SDK's view; text typed in the chat toolbar and sent reaches
 * the SDK's thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatActivityTest {

    @Test
    fun typedMessageIsSentToTheChat() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("name", "Ana").putExtra("surname", "Kovac").putExtra("email", "ana@example.com")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        idle()

        val input = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is my card on its way?"))
        idle()
        val send = nodes(root).first { activity.getString(R.string.mobrix_chat_brarotro_send_text_icon) in it.descriptions() }
        generateSequence(send) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertEquals(listOf("Is my card on its way?"), lines(chatView(root)!!))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

    private fun chatView(view: View): InAppChatView? = when (view) {
        is InAppChatView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatView(view.getChildAt(it)) }
        else -> null
    }

    private fun lines(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
