package com.garmeren.mobrix.design.tabber

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The tabber: one label per entry, and a tap on a label makes its page the selected one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabberUDSTest {

    @Test
    fun tappingALabelSelectsItsPage() {
        lateinit var state: PagerState
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            UnifiedDesignSystemTheme {
                state = rememberPagerState { 3 }
                TabberUDS(listOf("NFC Scan", "Camera", "Manual"), PaddingValues(horizontal = 120.dp), state = state)
            }
        }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertEquals(0, state.currentPage)

        for (page in listOf(1, 0)) {
            nodes(activity.window.decorView)
                .first { it.config.getOrNull(SemanticsProperties.TestTag) == TabberUDSTestTag().option + page }
                .config[SemanticsActions.OnClick].action!!.invoke()
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(page, state.currentPage)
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
