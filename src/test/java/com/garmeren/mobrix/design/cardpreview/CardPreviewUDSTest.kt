/*
 * Builds a card preview whose state comes from rememberCardPreviewStateUDS with a given
 * confirmation callback, clicks the flip control twice by its test tag and reads the state's
 * current side after each click. With a confirmation that always agrees, the sides go Back then
 * Front; with one that always refuses, the card stays on Front both times.
 */
package com.garmeren.mobrix.design.cardpreview

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** The card preview's flip button: it turns the card over, unless the state's confirmation vetoes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardPreviewUDSTest {

    @Test
    fun flipButtonTurnsTheCardOverAndBackUnlessTheChangeIsVetoed() {
        assertEquals(
            listOf(CardPreviewPositionState.Back, CardPreviewPositionState.Front),
            sidesAfterTwoFlips(confirm = { true }),
        )
        assertEquals(
            listOf(CardPreviewPositionState.Front, CardPreviewPositionState.Front),
            sidesAfterTwoFlips(confirm = { false }),
        )
    }

    private fun sidesAfterTwoFlips(confirm: (CardPreviewPositionState) -> Boolean): List<CardPreviewPositionState> {
        // Assigned during the first composition inside ComposeScreen's constructor and read after
        // each click.
        lateinit var state: CardPreviewState
        val screen = ComposeScreen {
            state = rememberCardPreviewStateUDS(confirmStateChange = confirm)
            CardPreviewUDS(
                cardProviderImage = ColorPainter(Color.Blue),
                cardProviderName = "Visa",
                number = "•••• 3322",
                expirationDate = "08/29",
                name = "Jane Doe",
                cardDescription = "Debit Gold",
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = ColorPainter(Color.Yellow),
                cardPreviewState = state,
                flipIconDescription = "Flip card",
            )
        }
        // Two flips, recording the side after each.
        return (1..2).map {
            screen.clickOnTag(CardPreviewUDSTestTag().cardPreviewUDSFlip)
            // One second of looper time lets the flip settle before the side is read.
            screen.idleFor(Duration.ofSeconds(1))
            state.currentValue
        }
    }
}
