package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.sheets.BottomSheetScaffoldUDS
import com.garmeren.mobrix.design.sheets.defaultBottomsheetBackgroundOverlayColor
import com.garmeren.mobrix.design.sheets.isCollapsed
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.ifThen

/**
 * Screen scaffold that sets the system bar icon colors and places the content either in a plain
 * [Scaffold] or, when [bottomSheet] is given, in a bottom sheet scaffold.
 */
@Composable
fun ScaffoldUDS(
    scrollable: Boolean,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = udsContentColorFor(backgroundColor),
    topBar: TopAppbar = StatusBarPaddingTopBar,
    footer: ScaffoldFooter = ScaffoldFooter.DefaultScaffoldFooterUDS(backgroundColor),
    bottomSheet: BottomSheetConfig? = null,
    scrollState: ScrollState? = if (scrollable) rememberScrollState() else null,
    content: @Composable BoxScope.(scrollState: ScrollState?) -> Unit
) {
    // The content is built once and shared by both scaffold branches.
    val composableContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        BaseContentLayoutNew(footer = footer, contentAlignment = contentAlignment) {
            Box(
                modifier = Modifier.padding(paddingValues = paddingValues).ifThen(scrollable) {
                    // With scrollable set but no scrollState given, no vertical scroll is added.
                    scrollState?.let { Modifier.verticalScroll(state = it) } ?: Modifier
                },
                contentAlignment = contentAlignment
            ) { content(scrollState) }
        }
    }

    // A top bar with no background color of its own takes its icon color from the screen
    // background.
    val topBarDarkIcons = (topBar.backgroundColor() ?: backgroundColor).isDarkIcons()
    // Navigation bar icons follow the sheet color while the sheet is not collapsed, and the footer
    // otherwise.
    val bottomSheetDarkIcons = if (bottomSheet != null &&
        bottomSheet.bottomSheetScaffoldState.bottomSheetScaffoldState.isCollapsed.not()
    ) {
        bottomSheet.bottomSheetBackgroundColor.isDarkIcons()
    } else footer.isDarkIcons()
    // This runs on every recomposition, so the icon colors follow changes in sheet state.
    applyBarIconColor(topBarDarkIcons, bottomSheetDarkIcons)

    val scaffold = @Composable {
        // BottomSheetScaffoldUDS returns Unit, which is non-null, so the elvis falls through to
        // the plain Scaffold only when bottomSheet is null.
        bottomSheet?.run {
            BottomSheetScaffoldUDS(
                bottomSheetHeader = bottomSheetHeader,
                bottomSheetContent = bottomSheetContent,
                bottomSheetFooter = bottomSheetFooter,
                bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
                bottomSheetScaffoldStateUDS = bottomSheetScaffoldState,
                bottomSheetScaffoldState = bottomSheetScaffoldState.bottomSheetScaffoldState,
                modifier = modifier,
                topBar = topBar,
                onBackPressed = onBackPressedOnBottomSheet,
                shouldCloseOnBackPressed = closeBottomSheetOnBackPressed,
                sheetPeekHeight = sheetPeekHeight,
                closeBottomsheetOnClickOutside = closeBottomSheetOnClickOutside,
                isBottomSheetContentScrollable = isBottomSheetContentScrollable,
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                bottomSheetBackgroundColor = bottomSheetBackgroundColor
            ) {
                // The sheet branch passes zero padding, so unlike the plain Scaffold branch the
                // content gets no inset from the scaffold here.
                composableContent(PaddingValues())
            }
        } ?: Scaffold(
            modifier = modifier,
            topBar = topBar.content(),
            content = composableContent,
            backgroundColor = backgroundColor,
            contentColor = contentColor
        )

    }
    // The scaffold lambda is invoked right away, in this composition.
    scaffold()
}

/**
 * Returns whether the last item of the lazy list is not visible yet, remembered as derived state.
 *
 * @return true if the last item is not visible.
 */
@Composable
fun LazyListState.isScrolling(): Boolean {
    // Keyed on the state, so a new state object gets a fresh derived state instead of reading the
    // old one.
    val isScrolling = remember(this) {
        derivedStateOf {
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // An empty or not yet laid out list has no visible item and counts as scrolling. The
            // result is false as soon as the last index is visible, even if that item is only
            // partly shown.
            lastItem == null || lastItem.index != layoutInfo.totalItemsCount - 1
        }
    }
    return isScrolling.value
}

/**
 * Returns whether the column is not scrolled to its end, remembered as derived state.
 *
 * @return true if the column is not at its end.
 */
@Composable
fun ScrollState.isScrolling(): Boolean {
    val isScrolling = remember(this) {
        // A column that cannot scroll has maxValue 0 and value 0, so it reports false.
        derivedStateOf { maxValue != value }
    }
    return isScrolling.value
}

/**
 * Returns whether the column is at its top most point, remembered as derived state.
 *
 * @return true if the column is at its top most point.
 */
@Composable
private fun ScrollState.isAtTop(): Boolean {
    val isAtTop = remember(this) {
        derivedStateOf { value == 0 }
    }
    return isAtTop.value
}

/**
 * Returns whether the column is scrolled away from its top most point.
 *
 * @return true if a top shadow should be shown.
 */
@Composable
fun ScrollState.showTopShadow(): Boolean {
    return !isAtTop()
}

/**
 * Returns whether the lazy list is at its top most point, remembered as derived state.
 *
 * @return true if the lazy list is at its top most point.
 */
@Composable
private fun LazyListState.isAtTop(): Boolean {
    val isAtTop = remember(this) {
        // Both checks are needed, because index 0 with a non-zero offset means the first item is
        // partly scrolled off.
        derivedStateOf { firstVisibleItemScrollOffset == 0 && firstVisibleItemIndex == 0 }
    }
    return isAtTop.value
}

/**
 * Returns whether the lazy list is scrolled away from its top most point.
 *
 * @return true if a top shadow should be shown.
 */
@Composable
fun LazyListState.showTopShadow(): Boolean {
    return !isAtTop()
}

/**
 * Builds a BottomSheetConfig from defaults; bottomSheetContentScrollable is passed on as
 * isBottomSheetContentScrollable.
 */
@Composable
fun defaultBottomSheetConfig(
    bottomSheetContent: @Composable ColumnScope.() -> Unit,
    bottomSheetHeader: @Composable () -> Unit = {},
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
    sheetPeekHeight: Dp = 0.dp,
    closeBottomSheetOnBackPressed: Boolean = false,
    bottomSheetContentScrollable: Boolean = true,
    closeBottomSheetOnClickOutside: Boolean = false,
    onBackPressedOnBottomSheet: (() -> Unit)? = null,
    bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor(),
) = BottomSheetConfig(
    bottomSheetContent = bottomSheetContent,
    bottomSheetHeader = bottomSheetHeader,
    bottomSheetFooter = bottomSheetFooter,
    bottomSheetScaffoldState = bottomSheetScaffoldState,
    sheetPeekHeight = sheetPeekHeight,
    closeBottomSheetOnBackPressed = closeBottomSheetOnBackPressed,
    isBottomSheetContentScrollable = bottomSheetContentScrollable,
    onBackPressedOnBottomSheet = onBackPressedOnBottomSheet,
    closeBottomSheetOnClickOutside = closeBottomSheetOnClickOutside,
    bottomSheetBackgroundColor = bottomSheetBackgroundColor,
    bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
)

/**
 * An alpha of 0.01 leaves the navigation bar nearly see-through without being exactly
 * Color.Transparent; the tint is picked from the theme's darkness.
 */
private val nearlyTransparentWhite = Color.White.copy(0.01f)
private val nearlyTransparentBlack = Color.Black.copy(0.01f)

@Composable
private fun applyBarIconColor(
    statusBarDarkIcons: Boolean,
    navigationBarDarkIcons: Boolean
) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = Color.Transparent,
        darkIcons = statusBarDarkIcons
    )
    // The status bar is always transparent, while the navigation bar gets a faint tint.
    systemUiController.setNavigationBarColor(
        color = if (UnifiedDesignSystemTheme.colors.isDark) nearlyTransparentBlack else nearlyTransparentWhite,
        darkIcons = navigationBarDarkIcons
    )
}
