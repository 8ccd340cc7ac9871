package com.garmeren.mobrix.design.chat.chatbubble

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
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

/** Chat bubbles: what the owner decides (status badge, avatar) and what a tap on a file bubble does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatBubbleUDSTest {

    @Test
    fun onlyTheAppUsersBubblesShowTheirStatusOnlyTheOtherUsersAnAvatarAndAFileTapRunsItsAction() {
        val tags = ChatBubbleTestTags()
        val opened = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            UnifiedDesignSystemTheme {
                Column {
                    ChatBubbleUDS(
                        bubbleOwner = BubbleOwner.AppUser,
                        bubbleItems = listOf(
                            BubbleItem(BubbleContentType.Text("Sent"), bubbleBadgeStatus = BubbleBadgeStatus.Delivered),
                            BubbleItem(BubbleContentType.File("Statement.pdf", "Tap to download") { opened += "Statement.pdf" }),
                        ),
                        avatarImage = ColorPainter(Color.Blue),
                    )
                    ChatBubbleUDS(
                        bubbleOwner = BubbleOwner.OtherUser,
                        bubbleItems = listOf(BubbleItem(BubbleContentType.Text("Received"), bubbleBadgeStatus = BubbleBadgeStatus.Read)),
                        avatarImage = ColorPainter(Color.Blue),
                    )
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = nodes(activity.window.decorView)
        val tagged = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

        assertEquals(1, tagged.count { it == tags.statusBadgeDelivered })
        assertEquals(0, tagged.count { it == tags.statusBadgeRead })
        assertEquals(1, tagged.count { it == tags.avatar })

        val file = nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == tags.file }
        generateSequence(file) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("Statement.pdf"), opened)
    }

    /** Every semantics node (unmerged) of the Compose views under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
