/*
 * Shows a two-page TooltipUDS with a numerical indicator and steps through it with the Back and
 * Next buttons, found by content description. The page is read from the n/2 indicator text
 * together with the page title.
 */
package com.garmeren.mobrix.design.tables.tooltip

import android.app.Application
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tooltip of several pages pages forward and back and stops at its first and last page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooltipUDSTest {

    @Test
    fun pagerMovesBetweenPagesAndStopsAtTheEnds() {
        val screen = ComposeScreen {
            TooltipUDS(
                tooltipContent = listOf(
                    TooltipContent(TipContent(caption = "Pay by scanning a code", title = "Scan")),
                    TooltipContent(TipContent(caption = "Share an account number", title = "Share")),
                ),
                indicatorType = TooltipIndicatorType.NUMERICAL,
                backContentDescription = "Back",
                forwardContentDescription = "Next",
            )
        }
        // Keeps only the indicator and title texts, so the checks below can test which page is
        // shown by membership.
        fun page() = screen.texts().filter { it in listOf("1/2", "2/2", "Scan", "Share") }

        assertTrue("1/2" in page() && "Scan" in page())
        // Back on the first page leaves it at 1/2 with the Scan title.
        screen.clickOnDescription("Back")
        assertTrue("1/2" in page() && "Scan" in page())
        screen.clickOnDescription("Next")
        assertTrue("2/2" in page() && "Share" in page())
        // Next on the last page leaves it at 2/2 with the Share title.
        screen.clickOnDescription("Next")
        assertTrue("2/2" in page() && "Share" in page())
        screen.clickOnDescription("Back")
        assertTrue("1/2" in page() && "Scan" in page())
    }
}
