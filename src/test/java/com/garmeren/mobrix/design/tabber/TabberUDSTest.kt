/*
 * Hosts TabberUDS over a three-page PagerState that is captured from inside the composition. It
 * clicks option tags and lets the clock run so the page scroll settles before currentPage is read.
 */
package com.garmeren.mobrix.design.tabber

import android.app.Application
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

/** The tabber: one label per entry, and a tap on a label makes its page the selected one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabberUDSTest {

    @Test
    fun tappingALabelSelectsItsPage() {
        // lateinit because rememberPagerState can only create the state during composition, which
        // has already run when the first assertion reads it.
        lateinit var state: PagerState
        val screen = ComposeScreen {
            state = rememberPagerState { 3 }
            TabberUDS(listOf("NFC Scan", "Camera", "Manual"), PaddingValues(horizontal = 120.dp), state = state)
        }
        assertEquals(0, state.currentPage)

        // Moving to page 1 and back to 0 checks both directions. Each tag is the option prefix
        // plus the page index.
        for (page in listOf(1, 0)) {
            screen.clickOnTag(TabberUDSTestTag().option + page)
            // One second on the clock lets the page scroll finish before currentPage is compared.
            screen.idleFor(Duration.ofSeconds(1))
            assertEquals(page, state.currentPage)
        }
    }
}
