package com.garmeren.mobrix.design.cardpreview

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
        lateinit var state: CardPreviewState
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            UnifiedDesignSystemTheme {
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
        }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        return (1..2).map {
            nodes(activity.window.decorView)
                .first { it.config.getOrNull(SemanticsProperties.TestTag) == CardPreviewUDSTestTag().cardPreviewUDSFlip }
                .config[SemanticsActions.OnClick].action!!.invoke()
            looper.idleFor(Duration.ofSeconds(1))
            state.currentValue
        }
    }

    /** Every semantics node (unmerged) of the Compose views under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
