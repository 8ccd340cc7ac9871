package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Scroll layouts the ContentScrollLayout previews are written with: a navigation bar over a
// scrolling body, and a footer slot below it.

/** Collapse state of the small-label top bar: how far the body has scrolled, 0 to 1. */
class SmallLabelTopBarState {
    var collapsedFraction by mutableFloatStateOf(0f)
        private set

    /** Follows a scroll of the body to [value] of [maxValue]. */
    fun onScroll(delta: Float, value: Int, maxValue: Int) {
        collapsedFraction = if (maxValue <= 0) 0f else (value.toFloat() / maxValue).coerceIn(0f, 1f)
    }
}

@Composable
fun rememberSmallLabelTopBarState(): SmallLabelTopBarState = remember { SmallLabelTopBarState() }

/** What the body of a [SmallLabelScaffold] sees: the padding the scaffold asks it to keep. */
class SmallLabelScaffoldScope(val scaffoldPadding: PaddingValues)

/** Returned by [SmallLabelScaffold]; `footer { }` draws the footer below the body. */
class SmallLabelScaffoldFooterSlot {
    @Composable
    infix fun footer(content: @Composable () -> Unit) {
        content()
    }
}

/** A small-title navigation bar over a body that scrolls with [scrollState]. */
@Composable
fun SmallLabelScaffold(
    title: String,
    scrollState: ScrollState,
    state: SmallLabelTopBarState,
    content: @Composable SmallLabelScaffoldScope.() -> Unit,
): SmallLabelScaffoldFooterSlot {
    Column {
        NavigationBarUDS(titleBar = BarTitle.TextBarTitle(text = title)).content()()
        Column(Modifier.weight(1f, fill = false).verticalScroll(scrollState)) {
            SmallLabelScaffoldScope(PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0)).content()
        }
    }
    return SmallLabelScaffoldFooterSlot()
}

@Composable
fun ApplyScaffoldPadding(padding: PaddingValues, content: @Composable () -> Unit) {
    Box(Modifier.padding(padding)) { content() }
}

/** A large title over a scrolling body, with a back action. */
@Composable
fun BigLabelScrollLayout(title: String, onBackLicked: () -> Unit, content: @Composable () -> Unit) {
    Column {
        NavigationBarUDS(
            titleBar = BarTitle.TextBarTitle(text = title),
            leftAction = backArrowAppBarAction(onBackLicked),
            isLargeTitle = true,
        ).content()()
        content()
    }
}

/** A small title over a body, with a back action and, when [shouldForceCloseButton], a close action. */
@Composable
fun SmallButtonScrollLayout(
    title: String,
    onBackLicked: () -> Unit,
    shouldForceCloseButton: Boolean,
    onCloseButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    val right: BarAction? = if (shouldForceCloseButton) closeAppBarAction(onCloseButtonClicked) else null
    Column {
        NavigationBarUDS(
            titleBar = BarTitle.TextBarTitle(text = title),
            leftAction = backArrowAppBarAction(onBackLicked),
            rightAction = right,
        ).content()()
        content()
    }
}

@Composable
fun BodySmallText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = UnifiedDesignSystemTheme.typography.body2)
}

/** Full width with the usual side paddings, never narrower than a small phone. */
fun Modifier.applyMinWidthAndOuterPaddings(): Modifier =
    this.fillMaxWidth().widthIn(min = 320.dp).padding(horizontal = 16.dp)

@Composable
fun FooterStickyContainer(content: @Composable () -> Unit) {
    StickyContainerUDS(content = content)
}
