/*
 * Provides two screen shells built on ScaffoldUDS: one that scrolls and has a sticky footer, and
 * one fixed shell that takes a footer from the caller. Each shell gets its top bar from
 * rbTopAppBar and turns optional bottom sheet content into a sheet config. Each also sends the
 * system back press through onSystemBackPressedHandler and shows a centered spinner in place of
 * the content while loading. Both the bar's left action and the system back press end in
 * internalNavigateUp, which runs a given callback or else pops the NavController back stack. A
 * warning alert is composed after the scaffold and shows only while the local error state holds a
 * string resource id.
 */
package com.garmeren.mobrix.messaging.center.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.isScrolling
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Scrolling variant: it remembers its own vertical ScrollState, hands it to ScaffoldUDS, and also
 * asks it whether the content is scrolling to decide if the footer gets the sticky treatment.
 */
@Composable
fun RbScrollableScaffold(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    footerAlignment: Alignment = Alignment.BottomStart,
    topBarVisible: Boolean = true,
    bottomBarVisible: Boolean = true,
    navController: NavController? = null,
    navigateUp: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    onSystemBackButton: (() -> Unit)? = null,
    title: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    rightAction: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null,
    loading: Boolean = false,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetHeader: @Composable () -> Unit = {},
    sheetPeekHeight: Dp = 0.dp,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
    closeBottomSheetOnClickOutside: Boolean = true,
    content: @Composable BoxScope.(ScrollState?) -> Unit,
) {
    // BackHandler is registered as enabled, so this composable takes the system back press, and
    // onSystemBackPressedHandler decides whether anything happens at all.
    BackHandler {
        onSystemBackPressedHandler(navController = navController, navigateUp = navigateUp, onNavigateUp = onNavigateUp, onSystemBackButton = onSystemBackButton)
    }

    // Holds a string resource id; the alert below shows while it is non-null, and the alert's
    // trailing icon resets it to null.
    var error: Int? by remember { mutableStateOf(null) }

    // Remembered so the scroll position survives recomposition; the same instance drives both the
    // sticky footer check and the scaffold.
    val verticalScrollState = rememberScrollState()

    // Without sheet content, no sheet is configured and every other sheet parameter is ignored.
    // For example, passing only sheetPeekHeight = 56.dp yields no sheet.
    val bottomSheetConfig = if (bottomSheetContent == null) null else defaultBottomSheetConfig(
        bottomSheetContent = bottomSheetContent,
        bottomSheetFooter = bottomSheetFooter,
        bottomSheetHeader = bottomSheetHeader,
        bottomSheetScaffoldState = bottomSheetScaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        closeBottomSheetOnClickOutside = closeBottomSheetOnClickOutside
    )

    // Shadows the topBar parameter: the parameter goes in as an override, and from here on topBar
    // is the resolved bar that the scaffold draws.
    val topBar = rbTopAppBar(
        topBarVisible = topBarVisible,
        navController = navController,
        navigateUp = navigateUp,
        onNavigateUp = onNavigateUp,
        title = title,
        action = rightAction,
        topBar = topBar,
        useCloseStyleAsBackAction = useCloseStyleAsBackAction,
        topBarProgress = topBarProgress
    )

    // applySticky is read again on each recomposition, so the footer switches to the BASELINE
    // sticky background only while isScrolling reports true.
    ScaffoldUDS(
        footer = ScaffoldFooter.StickyFooterUDS(
            applySticky = verticalScrollState.isScrolling(),
            backgroundColor = StickyContainerColors.BASELINE
        ) {
            // footerAlignment only takes effect inside RbFooter when bottomBarVisible is false.
            RbFooter(visible = bottomBarVisible, alignment = footerAlignment, loading = loading)
        }, scrollable = true, modifier = modifier, contentAlignment = rbScaffoldContentAlignment(contentAlignment, loading),
        topBar = topBar,
        bottomSheet = bottomSheetConfig,
        scrollState = verticalScrollState,
        content = if(loading) { { LoadingContent() } } else { content }
    )

    // The empty-string fallback for text is only used while error is null, and the alert is hidden
    // then.
    AlertBoxUDS(
        modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0, vertical = UnifiedDesignSystemTheme.spaces.padding_4),
        isVisible = error != null,
        text = error?.let { stringResource(it) } ?: "",
        style = AlertUDSDefaults.warningStyle(),
        trailingType = AlertTrailingType.Icon,
        onTrailingClick = { error = null }
    )
}

/**
 * Fixed variant: it passes scrollable = false and creates no ScrollState, so the caller supplies a
 * complete ScaffoldFooter and handles any scrolling inside content.
 */
@Composable
fun RbScaffold(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    topBarVisible: Boolean = true,
    navController: NavController? = null,
    navigateUp: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    onSystemBackButton: (() -> Unit)? = null,
    title: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    rightAction: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null,
    footer: ScaffoldFooter,
    loading: Boolean = false,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetHeader: @Composable () -> Unit = {},
    sheetPeekHeight: Dp = 0.dp,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
    closeBottomSheetOnClickOutside: Boolean = true,
    content: @Composable BoxScope.(ScrollState?) -> Unit,
) {
    // Same system back routing as the scrolling variant; see onSystemBackPressedHandler for the
    // cases.
    BackHandler {
        onSystemBackPressedHandler(navController = navController, navigateUp = navigateUp, onNavigateUp = onNavigateUp, onSystemBackButton = onSystemBackButton)
    }

    var error: Int? by remember { mutableStateOf(null) }

    val bottomSheetConfig = if (bottomSheetContent == null) null else defaultBottomSheetConfig(
        bottomSheetContent = bottomSheetContent,
        bottomSheetFooter = bottomSheetFooter,
        bottomSheetHeader = bottomSheetHeader,
        bottomSheetScaffoldState = bottomSheetScaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        closeBottomSheetOnClickOutside = closeBottomSheetOnClickOutside
    )

    val topBar = rbTopAppBar(
        topBarVisible = topBarVisible,
        navController = navController,
        navigateUp = navigateUp,
        onNavigateUp = onNavigateUp,
        title = title,
        action = rightAction,
        topBar = topBar,
        useCloseStyleAsBackAction = useCloseStyleAsBackAction,
        topBarProgress = topBarProgress
    )

    // contentAlignment becomes Center while loading, so the spinner sits in the middle whatever
    // alignment was requested.
    ScaffoldUDS(
        scrollable = false,
        modifier = modifier,
        contentAlignment = rbScaffoldContentAlignment(contentAlignment, loading),
        topBar = topBar,
        footer = footer,
        bottomSheet = bottomSheetConfig,
        // While loading, a spinner replaces the given content
        content = if(loading) { { LoadingContent() } } else { content }
    )

    AlertBoxUDS(
        modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0, vertical = UnifiedDesignSystemTheme.spaces.padding_4),
        isVisible = error != null,
        text = error?.let { stringResource(it) } ?: "",
        style = AlertUDSDefaults.warningStyle(),
        trailingType = AlertTrailingType.Icon,
        onTrailingClick = { error = null }
    )
}

/**
 * Handles a system back press in these cases: navigateUp=false with no onSystemBackButton returns
 * and does nothing. navigateUp=false with onSystemBackButton runs that callback. navigateUp=true
 * runs onSystemBackButton if given, else onNavigateUp, else pops navController's back stack.
 */
private fun onSystemBackPressedHandler(
    navController: NavController?,
    navigateUp: Boolean,
    onNavigateUp: (() -> Unit)?,
    onSystemBackButton: (() -> Unit)?
) {
    if(!navigateUp && onSystemBackButton == null) return
    // onSystemBackButton takes precedence over onNavigateUp here, while the top bar's action only
    // ever uses onNavigateUp, so the system back press and the bar icon can behave differently.
    internalNavigateUp(navController, onSystemBackButton ?: onNavigateUp)
}

/**
 * Returns popBackStack's Boolean result, or null when there is no controller, in which case
 * nothing is popped.
 */
fun onNavigateUpDefault(navController: NavController? = null) = navController?.popBackStack()

/**
 * Shared by the system back path and the top bar's left action. A callback fully replaces the
 * default pop, so a callback that should also leave the screen must navigate on its own.
 */
private fun internalNavigateUp(navController: NavController?, onNavigateUp: (() -> Unit)?) {
    if (onNavigateUp == null) {
        onNavigateUpDefault(navController)
    } else {
        onNavigateUp()
    }
}

/**
 * When visible, a caller-supplied topBar wins over everything else; otherwise a NavigationBarUDS
 * is built, with barTitle taking precedence over title. When hidden, StatusBarPaddingTopBar is
 * returned even if topBar was given.
 */
@Composable
private fun rbTopAppBar(
    topBarVisible: Boolean = true,
    navController: NavController? = null,
    navigateUp: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    barTitle: BarTitle? = null,
    title: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    action: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null
): TopAppbar {
    // Read during composition because the click lambdas below run outside it; it may be null,
    // hence the safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current

    return if (topBarVisible) {
        topBar ?: (NavigationBarUDS(
            titleBar = barTitle ?: title?.let { BarTitle.TextBarTitle(it) },
            leftAction = if (navigateUp) {
                // Both icon styles behave the same way: they hide the soft keyboard, then navigate
                // up. With navigateUp false there is no left action at all.
                if (useCloseStyleAsBackAction) closeAppBarAction {
                    keyboardController?.hide()
                    internalNavigateUp(navController, onNavigateUp)
                } else backArrowAppBarAction {
                    keyboardController?.hide()
                    internalNavigateUp(navController, onNavigateUp)
                }
            } else null,
            rightAction = action,
            subHeader = {
                topBarProgress?.let { progress ->
                    ProgressBarUDS(
                        modifier = Modifier.fillMaxWidth(),
                        progress = progress
                    )
                }
            }
        ))
    } else {
        StatusBarPaddingTopBar
    }
}

/**
 * Loading suppresses the footer content. visible only changes the wrapper: either a full-width
 * Column holding a bottom-padded Box, or the bottom-padded Box alone, aligned by alignment.
 */
@Composable
private fun RbFooter(
    visible: Boolean = true,
    alignment: Alignment = Alignment.BottomStart,
    loading: Boolean,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // With null content, the visible branch still emits an empty full-width Column, and the hidden
    // branch emits nothing.
    val footerContent = if(loading) { null } else { content }
    if (visible) {
        Column(modifier = Modifier.fillMaxWidth()) {
            footerContent?.let {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                ) {
                    footerContent()
                }
            }
        }
    } else {
        footerContent?.let {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0),
                contentAlignment = alignment
            ) {
                footerContent()
            }
        }
    }
}

/**
 * Loading replaces any requested alignment with Center. For example, TopStart becomes Center while
 * loading is true and returns to TopStart once it turns false.
 */
@Composable
private fun rbScaffoldContentAlignment(
    alignment: Alignment,
    loading: Boolean
): Alignment {
    return if (loading) Alignment.Center else alignment
}

/**
 * Big spinner that stands in for the whole content while loading; internal, so other code in the
 * module can reuse it.
 */
@Composable
internal fun LoadingContent() = SpinnerUDS(
    size = SpinnerSize.Big
)
