package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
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
import com.garmeren.mobrix.design.layout.BottomSheetConfig
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrolling
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Adds default scrollability to the RbScaffold layout.
 *
 * @param modifier Modifier applied to the Scaffold.
 * @param contentAlignment Alignment for the main content.
 * @param footerAlignment Alignment for the footer.
 * @param topBarVisible bar visibility on top is visible or not.
 * @param bottomBarVisible Whether the footer is laid out as a full-width bottom bar; otherwise it is aligned with footerAlignment.
 * @param navController Controller used for the default navigation up.
 * @param navigateUp Indicates whether navigating up is possible (shows a back action in the Top App Bar).
 * @param onNavigateUp Custom functionality that can be performed when navigating up within the Scaffold.
 * @param title The title displayed in the Top App Bar.
 * @param useCloseStyleAsBackAction Indicates whether to use a close style as the back action.
 * @param rightAction The right action of type BarAction to be displayed in the Top App Bar.
 * @param topBar The custom TopAppBar item.
 * @param topBarProgress shows progressBar at the bottom of top bar.
 * @param footer The footer content displayed in the sticky footer.
 * @param loading Shows a spinner instead of the content and hides the footer.
 * @param backgroundColor Custom background color for the Scaffold.
 * @param footerBackground Background color of the footer.
 * @param content The main content of the Scaffold.
 * @param bottomSheetContent represent composable for BottomSheet.
 * @param bottomSheetFooter Footer of the BottomSheet.
 * @param bottomSheetHeader Header of the BottomSheet.
 * @param sheetPeekHeight Peek height of the BottomSheet.
 * @param bottomSheetScaffoldState State of the BottomSheet scaffold.
 * @param closeBottomSheetOnClickOutside Whether the BottomSheet closes on a click outside of it.
 * @param bottomSheetBackgroundOverlayColor Color of the overlay behind the BottomSheet.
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
    onSystemBackButton: (() -> Unit)? = null, // use it if behavior on system back bar and navigation up on topbar should be different
    title: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    rightAction: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null,
    footer: (@Composable BoxScope.() -> Unit)? = null,
    loading: Boolean = false,
    backgroundColor: PageBackgroundColor = PageBackgroundColor.SurfaceBaseline,
    footerBackground: PageBackgroundColor? = null,
    // bottom sheet
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetHeader: @Composable () -> Unit = {},
    sheetPeekHeight: Dp = 0.dp,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
    closeBottomSheetOnClickOutside: Boolean = true,
    bottomSheetBackgroundOverlayColor: BottomSheetBackgroundOverlayColor = BottomSheetBackgroundOverlayColor.SurfaceBackdrop,
    content: @Composable (BoxScope.(ScrollState?) -> Unit),
) {
    // The handler is always enabled, so system back never reaches any outer handler. When
    // navigateUp is false and onSystemBackButton is null, back presses are swallowed and nothing
    // happens.
    BackHandler {
        onSystemBackPressedHandler(navController, navigateUp, onNavigateUp, onSystemBackButton)
    }
    // Holds a string resource id for the warning alert below. Null means no alert is shown.
    val errorState: MutableState<Int?> = remember { mutableStateOf(null) }
    // One scroll state is shared by the scrollable content and the sticky footer, so the footer's
    // isScrolling() reflects this content's scroll position. Passing separate states would break
    // that link.
    val scrollState = rememberScrollState()

    // The two branches differ only in modalBottomSheet. When bottomSheetContent is null, the sheet
    // footer, header, peek height, state, click-outside flag and overlay color are all ignored.
    if (bottomSheetContent != null) {
        val bottomSheetScaffoldConfig = BottomSheetConfig(
            bottomSheetContent = bottomSheetContent,
            bottomSheetFooter = bottomSheetFooter,
            bottomSheetHeader = bottomSheetHeader,
            sheetPeekHeight = sheetPeekHeight,
            bottomSheetScaffoldState = bottomSheetScaffoldState,
            closeBottomSheetOnClickOutside = closeBottomSheetOnClickOutside,
            bottomSheetBackgroundColor = UnifiedDesignSystemTheme.colors.surfaceModal,
            bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor.color()
        )
        ScaffoldUDS(
            true,
            modifier = modifier,
            topBar = rbTopAppBar(
                topBarVisible,
                navController,
                navigateUp,
                onNavigateUp = onNavigateUp,
                textTitle = title,
                useCloseStyleAsBackAction = useCloseStyleAsBackAction,
                rightAction = rightAction,
                topBar = topBar,
                topBarProgress = topBarProgress,
            ),
            backgroundColor = backgroundColor.color(),
            footer = ScaffoldFooter.StickyFooterUDS(
                scrollState.isScrolling(),
                StickyContainerColors.BASELINE,
                content = {
                    RbFooter(
                        bottomBarVisible,
                        footerAlignment,
                        footerBackground,
                        loading,
                        footer
                    )
                },
            ),
            bottomSheet = bottomSheetScaffoldConfig,
            contentAlignment = rbScaffoldContentAlignment(
                contentAlignment = contentAlignment,
                loading = loading
            ),
            scrollState = scrollState,
            // a spinner replaces the content while loading
            content = if (loading) { { LoadingContent() } } else content,
        )
    } else {
        ScaffoldUDS(
            true,
            modifier = modifier,
            topBar = rbTopAppBar(
                topBarVisible,
                navController,
                navigateUp,
                onNavigateUp = onNavigateUp,
                textTitle = title,
                useCloseStyleAsBackAction = useCloseStyleAsBackAction,
                rightAction = rightAction,
                topBar = topBar,
                topBarProgress = topBarProgress,
            ),
            backgroundColor = backgroundColor.color(),
            footer = ScaffoldFooter.StickyFooterUDS(
                scrollState.isScrolling(),
                StickyContainerColors.BASELINE,
                content = {
                    RbFooter(
                        bottomBarVisible,
                        footerAlignment,
                        footerBackground,
                        loading,
                        footer
                    )
                },
            ),
            contentAlignment = rbScaffoldContentAlignment(
                contentAlignment = contentAlignment,
                loading = loading
            ),
            scrollState = scrollState,
            // a spinner replaces the content while loading
            content = if (loading) { { LoadingContent() } } else content,
        )
    }

    // The alert is enabled only while errorState holds an id. Closing it resets the state to null,
    // which disables it again.
    AlertBoxUDS(
        text = errorState.value?.let { stringResource(it) } ?: "",
        style = AlertUDSDefaults.warningStyle(),
        modifier = Modifier.padding(
            UnifiedDesignSystemTheme.spaces.padding_2_0,
            UnifiedDesignSystemTheme.spaces.padding_4
        ),
        trailingType = AlertTrailingType.Icon,
        isVisible = errorState.value != null,
        onTrailingClick = {
            errorState.value = null
        }
    )
}

/**
 * @param modifier Modifier applied to the Scaffold.
 * @param contentAlignment Alignment for the main content.
 * @param topBarVisible bar visibility on top is visible or not.
 * @param navController Controller used for the default navigation up.
 * @param navigateUp Indicates whether navigating up is possible (shows a back action in the Top App Bar).
 * @param backgroundColor Custom background color for the Scaffold.
 * @param onNavigateUp Custom functionality that can be performed when navigating up within the Scaffold.
 * @param title The title displayed in the Top App Bar.
 * @param useCloseStyleAsBackAction Indicates whether to use a close style as the back action.
 * @param rightAction The right action of type BarAction to be displayed in the Top App Bar.
 * @param topBar The custom TopAppBar item.
 * @param footer The footer of type ScaffoldFooter to be displayed at the bottom of the Scaffold.
 * @param loading Shows a spinner instead of the content.
 * @param content The main content of the Scaffold.
 */
@Composable
fun RbScaffold(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    topBarVisible: Boolean = true,
    navController: NavController? = null,
    navigateUp: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    onSystemBackButton: (() -> Unit)? = null, // use it if behavior on system back bar and navigation up on topbar should be different
    title: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    rightAction: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null,
    footer: ScaffoldFooter,
    loading: Boolean = false,
    backgroundColor: PageBackgroundColor = PageBackgroundColor.SurfaceBaseline,
    // bottom sheet
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetFooter: @Composable () -> Unit = {},
    bottomSheetHeader: @Composable () -> Unit = {},
    sheetPeekHeight: Dp = 0.dp,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
    closeBottomSheetOnClickOutside: Boolean = true,
    bottomSheetBackgroundOverlayColor: BottomSheetBackgroundOverlayColor = BottomSheetBackgroundOverlayColor.SurfaceBackdrop,
    content: @Composable (BoxScope.(ScrollState?) -> Unit),
) {
    // Same back rules as RbScrollableScaffold. Back is always intercepted, and without navigateUp
    // or onSystemBackButton it does nothing.
    BackHandler {
        onSystemBackPressedHandler(navController, navigateUp, onNavigateUp, onSystemBackButton)
    }
    val errorState: MutableState<Int?> = remember { mutableStateOf(null) }
    // Only the modalBottomSheet argument differs between the branches. The bottom sheet parameters
    // are ignored when bottomSheetContent is null.
    if (bottomSheetContent != null) {
        val bottomSheetScaffoldConfig = BottomSheetConfig(
            bottomSheetContent = bottomSheetContent,
            bottomSheetFooter = bottomSheetFooter,
            bottomSheetHeader = bottomSheetHeader,
            sheetPeekHeight = sheetPeekHeight,
            bottomSheetScaffoldState = bottomSheetScaffoldState,
            closeBottomSheetOnClickOutside = closeBottomSheetOnClickOutside,
            bottomSheetBackgroundColor = UnifiedDesignSystemTheme.colors.surfaceModal,
            bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor.color()
        )
        // Unlike RbScrollableScaffold, the footer is passed through unchanged. The loading flag
        // does not hide it here; it only swaps the content for a spinner.
        ScaffoldUDS(
            false,
            modifier = modifier,
            topBar = rbTopAppBar(
                topBarVisible,
                navController,
                navigateUp,
                onNavigateUp = onNavigateUp,
                textTitle = title,
                useCloseStyleAsBackAction = useCloseStyleAsBackAction,
                rightAction = rightAction,
                topBar = topBar,
                topBarProgress = topBarProgress,
            ),
            footer = footer,
            bottomSheet = bottomSheetScaffoldConfig,
            contentAlignment = rbScaffoldContentAlignment(
                contentAlignment = contentAlignment,
                loading = loading
            ),
            backgroundColor = backgroundColor.color(),
            // a spinner replaces the content while loading
            content = if (loading) { { LoadingContent() } } else content,
        )
    } else {
        ScaffoldUDS(
            false,
            modifier = modifier,
            topBar = rbTopAppBar(
                topBarVisible,
                navController,
                navigateUp,
                onNavigateUp = onNavigateUp,
                textTitle = title,
                useCloseStyleAsBackAction = useCloseStyleAsBackAction,
                rightAction = rightAction,
                topBar = topBar,
                topBarProgress = topBarProgress
            ),
            footer = footer,
            contentAlignment = rbScaffoldContentAlignment(
                contentAlignment = contentAlignment,
                loading = loading
            ),
            backgroundColor = backgroundColor.color(),
            // a spinner replaces the content while loading
            content = if (loading) { { LoadingContent() } } else content,
        )
    }

    AlertBoxUDS(
        text = errorState.value?.let { stringResource(it) } ?: "",
        style = AlertUDSDefaults.warningStyle(),
        modifier = Modifier.padding(
            UnifiedDesignSystemTheme.spaces.padding_2_0,
            UnifiedDesignSystemTheme.spaces.padding_4
        ),
        trailingType = AlertTrailingType.Icon,
        isVisible = errorState.value != null,
        onTrailingClick = {
            errorState.value = null
        }
    )
}


/**
 * While loading, contentAlignment is ignored so the spinner is always centered.
 */
@Composable
private fun rbScaffoldContentAlignment(
    contentAlignment: Alignment,
    loading: Boolean,
): Alignment {
    return if (loading) {
        Alignment.Center
    } else {
        contentAlignment
    }
}

@Composable
private fun rbTopAppBar(
    isVisible: Boolean = true,
    controller: NavController? = null,
    navigateUp: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    title: BarTitle? = null,
    textTitle: String? = null,
    useCloseStyleAsBackAction: Boolean = false,
    rightAction: BarAction? = null,
    topBar: TopAppbar? = null,
    topBarProgress: Float? = null,
): TopAppbar {
    // CompositionLocal values can only be read during composition, so the controller is captured
    // here for use inside the onClick lambdas. It may be null, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current

    return if (isVisible) {
        // A custom topBar replaces the whole default bar. title, textTitle, navigateUp,
        // rightAction and topBarProgress are then ignored.
        topBar ?: run {
            // A BarTitle takes precedence over textTitle. If both are null the bar has no title.
            val topBarTitle = title ?: textTitle?.let { BarTitle.TextBarTitle(it) }
            // navigateUp only controls whether a left action is shown. The action itself uses
            // onNavigateUp if given, otherwise it pops the controller's back stack.
            val leftAction = if (navigateUp) {
                if (useCloseStyleAsBackAction) {
                    // The keyboard is hidden before navigating, in both the close and the
                    // back-arrow variants.
                    closeAppBarAction(
                        onClick = {
                            keyboardController?.hide()
                            internalNavigateUp(controller, onNavigateUp)
                        }
                    )
                } else {
                    backArrowAppBarAction(
                        onClick = {
                            keyboardController?.hide()
                            internalNavigateUp(controller, onNavigateUp)
                        }
                    )
                }
            } else {
                // With no left action, navigating up is possible only through system back, via
                // onSystemBackButton or the BackHandler rules.
                null
            }
            NavigationBarUDS(
                titleBar = topBarTitle,
                leftAction = leftAction,
                rightAction = rightAction,
                subHeader = {
                    topBarProgress?.let {
                        // The bar is drawn only when topBarProgress is non-null. The value is
                        // passed through without range checks.
                        ProgressBarUDS(
                            progress = it,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            )
        }
    } else {
        // When hidden, a status-bar padding bar is returned instead of no bar. A custom topBar is
        // ignored in this case too.
        StatusBarPaddingTopBar
    }
}

/**
 * Rules for system back. onSystemBackButton always wins over onNavigateUp and runs even when
 * navigateUp is false. With navigateUp true and no callbacks, the back stack is popped. For
 * example, navigateUp = false with onSystemBackButton set calls that callback, while navigateUp =
 * false without it does nothing.
 */
private fun onSystemBackPressedHandler(
    navController: NavController?,
    navigateUp: Boolean,
    onNavigateUp: (() -> Unit)?,
    onSystemBackButton: (() -> Unit)?,
) {
    if (navigateUp || onSystemBackButton != null) {
        internalNavigateUp(
            navController,
            onSystemBackButton ?: onNavigateUp,
        )
    }
}

/**
 * Manage the application's back stack by popping the last composable from the navigation stack.
 *
 * @param navController The NavController that manages app navigation within a NavHost.
 * @return A boolean indicating whether the controller was successfully navigated up (returns true), or it's not significant (returns null).
 */
fun onNavigateUpDefault(navController: NavController? = null): Boolean? =
    navController?.popBackStack()

/**
 * A custom callback replaces the default pop entirely; the back stack is not popped as well.
 */
private fun internalNavigateUp(
    navController: NavController?,
    onNavigateUp: (() -> Unit)?,
) {
    if (onNavigateUp == null) {
        // With a null controller this does nothing.
        onNavigateUpDefault(navController)
    } else {
        onNavigateUp.invoke()
    }
}


@Composable
private fun RbFooter(
    bottomBarVisible: Boolean = true,
    alignment: Alignment = Alignment.BottomStart,
    background: PageBackgroundColor? = null,
    loading: Boolean,
    footer: (@Composable BoxScope.() -> Unit)? = null,
) {
    // the footer content is hidden while loading
    val footerContent = if (!loading) footer else null
    // In bar mode the alignment parameter is unused and content always sits at TopStart. The
    // background column is composed even when there is no content, for example while loading.
    if (bottomBarVisible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .modifyIfNotNull(background) { modifier, backgroundColor ->
                    modifier.background(color = backgroundColor.color())
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Null while loading or when no footer was given. The column then has no children.
            footerContent?.let {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        ),
                    contentAlignment = Alignment.TopStart,
                    content = it
                )
            }
        }
    } else {
        // Outside bar mode nothing is composed without content, so no background is drawn. The
        // background is applied before the padding, so the colored area includes the bottom
        // padding.
        footerContent?.let {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .modifyIfNotNull(background) { modifier, backgroundColor ->
                        modifier.background(color = backgroundColor.color())
                    }
                    .padding(
                        bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    ),
                contentAlignment = alignment,
                content = it
            )
        }
    }
}

/**
 * Used in place of the caller's content whenever loading is true. It ignores the ScrollState
 * argument.
 */
@Composable
internal fun LoadingContent() = SpinnerUDS(size = SpinnerSize.Big)

/**
 * Modifies a modifier if a value is not null
 * @param value Value passed to [modifier] when it is not null
 * @param modifier Modifier used to modify the source Modifier
 *
 */
fun <T> Modifier.modifyIfNotNull(
    value: T?,
    modifier: @Composable (modifier: Modifier, value: T) -> Modifier
) = this.composed {
    // When value is null the receiver is returned unchanged. composed lets the lambda be
    // @Composable, so it can read theme values such as PageBackgroundColor.color().
    value?.let { modifier(this, it) } ?: this
}
