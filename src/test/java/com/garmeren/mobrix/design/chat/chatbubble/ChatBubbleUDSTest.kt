/*
 * Renders chat bubbles and a timestamp in a ComposeScreen and checks the semantics tree. Test tags
 * are counted across every node to see which badges and avatars were drawn. A click on a tag
 * stands in for a tap. The timestamp is checked through its one shown text.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garmeren.mobrix.design.ComposeScreen
import com.garmeren.mobrix.design.chat.ChatTimestampUDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** Chat bubbles: what the owner decides (status badge, avatar) and what a tap on a file bubble does; the time that a timestamp shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatBubbleUDSTest {

    @Test
    fun onlyTheAppUsersBubblesShowTheirStatusOnlyTheOtherUsersAnAvatarAndAFileTapRunsItsAction() {
        val tags = ChatBubbleTestTags()
        // Each time a file action runs, it appends its file name here, so the assertion can check
        // both that the tap reached the action and how many times it ran.
        val opened = mutableListOf<String>()
        val screen = ComposeScreen {
            Column {
                ChatBubbleUDS(
                    bubbleOwner = BubbleOwner.AppUser,
                    bubbleItems = listOf(
                        BubbleItem(BubbleContentType.Text("Sent"), bubbleBadgeStatus = BubbleBadgeStatus.Delivered),
                        BubbleItem(BubbleContentType.File("Statement.pdf", "Tap to download") { opened += "Statement.pdf" }),
                    ),
                    avatarImage = ColorPainter(Color.Blue),
                )
                // This bubble gets a badge and an avatar painter just like the first one. What
                // gets drawn differs only because the owner is different.
                ChatBubbleUDS(
                    bubbleOwner = BubbleOwner.OtherUser,
                    bubbleItems = listOf(BubbleItem(BubbleContentType.Text("Received"), bubbleBadgeStatus = BubbleBadgeStatus.Read)),
                    avatarImage = ColorPainter(Color.Blue),
                )
            }
        }
        // Collects the test tag of every node that has one. Counting a tag then tells how many
        // times that element was drawn across both bubbles.
        val tagged = screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

        // Both bubbles carry a badge and an avatar painter. One Delivered badge, no Read badge and
        // a single avatar therefore show that the owner decides what is drawn.
        assertEquals(1, tagged.count { it == tags.statusBadgeDelivered })
        assertEquals(0, tagged.count { it == tags.statusBadgeRead })
        assertEquals(1, tagged.count { it == tags.avatar })

        // The file bubble's tag leads to the lambda given to BubbleContentType.File. That lambda
        // records the name exactly once.
        screen.clickOnTag(tags.file)
        assertEquals(listOf("Statement.pdf"), opened)
    }

    @Test
    fun anAfternoonTimestampReadsOnTheTwentyFourHourClock() {
        // Only the hour and minute of the current date are set. The assertion checks just the
        // ending, so whatever comes before the space is left unchecked.
        val afternoon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 14); set(Calendar.MINUTE, 5) }.time
        val text = ComposeScreen { ChatTimestampUDS(afternoon) }.texts().single()
        assertTrue(text, text.endsWith(" 14:05"))
    }
}
