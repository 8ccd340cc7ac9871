package com.garmeren.mobrix.design.layout

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garmeren.mobrix.design.bars.StatusBar
import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.sheets.BottomSheetScaffoldUDS
import com.garmeren.mobrix.design.sheets.defaultBottomsheetBackgroundOverlayColor
import com.garmeren.mobrix.design.sheets.isCollapsed
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

/* anything above 0.5 is considered a bright color */
const val RELATIVE_LUMINANCE = 0.5

/**
 * Determines if dark icons should be used on top of this color, based on its luminance.
 *
 * This function calculates the relative luminance of the receiver [Color] and compares it
 * to a predefined threshold [RELATIVE_LUMINANCE]. If the luminance value exceeds this threshold,
 * the color is considered bright, and the function returns `true`, indicating dark icons.
 *
 * @return Boolean indicating whether dark icons should be used on this [Color].
 */
fun Color.isDarkIcons(): Boolean {
	// This is the Compose relative luminance in the range 0 to 1. White gives 1.0 and so dark
	// icons. Black gives 0.0 and so light icons. Mid gray 0x808080 gives about 0.216, so it also
	// gets light icons.
	val luminance = luminance()
	// The comparison is strictly greater than. A color whose luminance is exactly 0.5 still gets
	// light icons.
	return luminance > RELATIVE_LUMINANCE
}

/**
 * Represents a scrollable scaffold within the UDS framework.
 *
 * A scrollable scaffold provides a structural layout with a configurable [TopAppbar] and an area
 * in which content is scrolling. Please try to keep everything in the content scrollable
 *
 * @param modifier The modifier used to decorate the scaffold.
 * @param footer The footer content for the scaffold. Leave null if footer is not needed.
 * @param contentAlignment The alignment of the content within the scaffold.
 * @param footerAlignment The alignment of the footer within the scaffold.
 * @param backgroundColor The background color of the scaffold.
 * @param contentColor The content color of the scaffold.
 * @param topBar The top app bar for the scaffold. If the top App bar wouldn't be overrode by something else, the [StatusBarPaddingTopBar] will be used.
 * @param statusBar The status bar configuration for the scaffold.
 * @param navigationBarColor The color of the navigation bar.
 * @param content The composable content inside the scaffold.
 */
@Composable
fun ScrollableScaffoldUDS(
	modifier: Modifier = Modifier,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	content: @Composable BoxScope.(ScrollState) -> Unit,
) {
	// The flag starts false, so the first composition leaves the system bars untouched. The
	// positioning callback below flips it to true after the first layout pass. That state change
	// triggers a recomposition in which the bar colors are applied. The flag never goes back to
	// false, so from then on every recomposition reapplies them.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// No sheet arguments are given, so the navigation bar takes navigationBarColor, or
		// backgroundColor when that is null.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
		)
	}

	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}

	// Navigation-bar padding is applied before the positioning callback is attached. The callback
	// therefore observes the already padded layout.
	val modifierWithNavigationBarPadding = modifier
		.navigationBarsPadding()
		.onGloballyPositioned(onGloballyPositioned)
	// A null topBar leaves the top slot empty rather than falling back to a default bar.
	Scaffold(
		modifier = modifierWithNavigationBarPadding,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		topBar = topBar?.content() ?: {},
		content = { paddingValues ->
			val scrollState = rememberScrollState()
			BaseContentLayout(
				footer = footer,
				contentAlignment = contentAlignment,
				footerAlignment = footerAlignment
			) {
				// The scaffold insets are handed down here rather than applied as padding on
				// BaseContentLayout, as the non-scrolling ScaffoldUDS does.
				ScrollableScaffoldUdsPaddedContent(
					paddingValues = paddingValues,
					scrollState = scrollState,
					scrollableScaffoldUdsContent = content,
				)(this)
			}
		}
	)
}

/**
 * Represents a scrollable scaffold within the UDS framework with a bottom sheet.
 *
 * This implementation provides a scaffold with a bottom sheet.
 * For the documentation of the parameters that both signature(versions) have in common please check [ScrollableScaffoldUDS].
 *
 * @param modifier The modifier used to decorate the scaffold.
 * @param bottomSheetFooter The footer content for the bottom sheet.
 * @param bottomSheetHeader The header content for the bottom sheet.
 * @param bottomSheetScaffoldState The state holder for the bottom sheet scaffold.
 * @param sheetPeekHeight The height of the bottom sheet when it is in the 'peek' state.
 * @param isBottomSheetContentScrollable Indicates if the content within the bottom sheet can be scrolled.
 * @param closeBottomSheetOnClickOutside Indicates if the bottom sheet should be closed when clicking outside of it.
 * @param onBackPressedOnBottomSheet Listener for when the back button is pressed on the bottom sheet.
 * @param closeBottomSheetOnBackPressed Indicates if the bottom sheet should be closed when the back button is pressed.
 * @param contentAlignment The alignment of the content within the scaffold.
 * @param footerAlignment The alignment of the footer within the scaffold.
 * @param backgroundColor The background color of the scaffold.
 * @param contentColor The content color of the scaffold.
 * @param bottomSheetBackgroundColor The background color of the bottom sheet.
 * @param navigationBarColor The color of the navigation bar.
 * @param footer The main footer content for the scaffold. Leave null if footer is not needed.
 * @param topBar The top app bar for the scaffold.
 * @param statusBar The status bar configuration for the scaffold.
 * @param bottomSheetBackgroundOverlayColor The color used to overlay the default background fo the bottom sheet. Defaults to [defaultBottomsheetBackgroundOverlayColor].
 * @param bottomSheetContent The composable content inside the bottom sheet. When this content is composed, the content can be scrolled if needed.
 * @param content The composable content inside the scaffold.
 *
 */
@Composable
fun ScrollableScaffoldUDS(
	bottomSheetContent: @Composable ColumnScope.() -> Unit,
	modifier: Modifier = Modifier,
	bottomSheetFooter: @Composable (() -> Unit) = {},
	bottomSheetHeader: @Composable (() -> Unit) = {},
	bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
	sheetPeekHeight: Dp = 0.dp, // If the header is visible and the scaffold is collapsed, this value should be at least the height of the header.
	isBottomSheetContentScrollable: Boolean = false,
	closeBottomSheetOnClickOutside: Boolean = true,
	onBackPressedOnBottomSheet: (() -> Unit)? = null,
	closeBottomSheetOnBackPressed: Boolean = false,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor(),
	content: @Composable BoxScope.(ScrollState) -> Unit,
) {
	// This uses the same deferred-application flag as the plain scaffold: the bars are untouched
	// until after the first layout pass.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// The sheet color and the inner material state are passed so that the navigation bar can
		// follow the sheet as it collapses and expands.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
			bottomSheetBackgroundColor,
			bottomSheetScaffoldState.bottomSheetScaffoldState,
		)
	}
	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}
	// Unlike the plain scaffolds, no navigationBarsPadding is added here. Only the positioning
	// callback is attached.
	val modifierWithNavigationBarPadding = modifier
		.onGloballyPositioned(onGloballyPositioned)

	// The scroll state is remembered inside the sheet scaffold's content lambda, so it lives as
	// long as that content slot.
	val bottomSheetScaffoldContent: @Composable ColumnScope.() -> Unit = {
		val scrollState = rememberScrollState()
		BaseContentLayout(
			footer = footer,
			contentAlignment = contentAlignment,
			footerAlignment = footerAlignment
		) {
			// No scaffold insets are passed here, unlike the plain scrollable scaffold.
			ScrollableScaffoldUdsScrollContent(
				scrollState = scrollState,
				scrollableScaffoldUdsContent = content,
			)(this)
		}
	}

	// Both the UDS wrapper and the material state inside it are passed, so the callee sees the
	// same sheet through either.
	BottomSheetScaffoldUDS(
		modifier = modifierWithNavigationBarPadding,
		bottomSheetContent = bottomSheetContent,
		bottomSheetHeader = bottomSheetHeader,
		bottomSheetFooter = bottomSheetFooter,
		onBackPressed = onBackPressedOnBottomSheet,
		shouldCloseOnBackPressed = closeBottomSheetOnBackPressed,
		closeBottomsheetOnClickOutside = closeBottomSheetOnClickOutside,
		sheetPeekHeight = sheetPeekHeight,
		isBottomSheetContentScrollable = isBottomSheetContentScrollable,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		bottomSheetBackgroundColor = bottomSheetBackgroundColor,
		bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
		bottomSheetScaffoldStateUDS = bottomSheetScaffoldState,
		bottomSheetScaffoldState = bottomSheetScaffoldState.bottomSheetScaffoldState,
		content = bottomSheetScaffoldContent,
		topBar = topBar,
	)
}

/**
 * Scrollable scaffold with a bottom sheet driven by a material [BottomSheetScaffoldState].
 */
@Composable
fun ScrollableScaffoldUDS(
	bottomSheetContent: @Composable ColumnScope.() -> Unit,
	modifier: Modifier = Modifier,
	bottomSheetFooter: @Composable (() -> Unit) = {},
	bottomSheetHeader: @Composable (() -> Unit) = {},
	bottomSheetScaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
	sheetPeekHeight: Dp = 0.dp, // If the header is visible and the scaffold is collapsed, this value should be at least the height of the header.
	closeBottomSheetOnClickOutside: Boolean = true,
	onBackPressedOnBottomSheet: (() -> Unit)? = null,
	closeBottomSheetOnBackPressed: Boolean = false,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor(),
	content: @Composable BoxScope.(ScrollState) -> Unit,
) {
	// This uses the same deferred-application flag: the bars are left alone until this scaffold
	// has been positioned once.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// The material state is passed as given, so the navigation bar follows this sheet's
		// collapsed or expanded value.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
			bottomSheetBackgroundColor,
			bottomSheetScaffoldState,
		)
	}
	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}
	// As in the other sheet variants, only the positioning callback is attached and no
	// navigation-bar padding is applied.
	val modifierWithNavigationBarPadding = modifier.onGloballyPositioned(onGloballyPositioned)

	// The scroll state is remembered inside the content lambda, so it lives as long as that
	// content slot.
	val bottomSheetScaffoldContent: @Composable ColumnScope.() -> Unit = {
		val scrollState = rememberScrollState()
		BaseContentLayout(
			footer = footer,
			contentAlignment = contentAlignment,
			footerAlignment = footerAlignment
		) {
			// No scaffold insets are passed here, unlike the plain scrollable scaffold.
			ScrollableScaffoldUdsScrollContentLate(
				scrollState = scrollState,
				scrollableScaffoldUdsContentLate = content,
			)(this)
		}
	}

	// No UDS state exists in this overload, so null is passed alongside the material state. The
	// content-scrollable flag is not exposed here and is left to the callee.
	BottomSheetScaffoldUDS(
		modifier = modifierWithNavigationBarPadding,
		bottomSheetContent = bottomSheetContent,
		bottomSheetHeader = bottomSheetHeader,
		bottomSheetFooter = bottomSheetFooter,
		onBackPressed = onBackPressedOnBottomSheet,
		shouldCloseOnBackPressed = closeBottomSheetOnBackPressed,
		closeBottomsheetOnClickOutside = closeBottomSheetOnClickOutside,
		sheetPeekHeight = sheetPeekHeight,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		bottomSheetBackgroundColor = bottomSheetBackgroundColor,
		bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
		bottomSheetScaffoldStateUDS = null,
		bottomSheetScaffoldState = bottomSheetScaffoldState,
		content = bottomSheetScaffoldContent,
		topBar = topBar,
	)
}

/**
 * Represents a scaffold component within the UDS framework.
 *
 * Parameters:
 * - [modifier]: The modifier used to decorate the scaffold.
 * - [footer]: The footer content for the scaffold. Leave null if footer is not needed.
 * - [contentAlignment]: The alignment of the content within the scaffold.
 * - [footerAlignment]: The alignment of the footer within the scaffold.
 * - [backgroundColor]: The background color of the scaffold.
 * - [contentColor]: The content color of the scaffold.
 * - [topBar]: The top app bar for the scaffold. If the top App bar wouldn't be overrode by something else, the [StatusBarPaddingTopBar] will be used.
 * - [statusBar]: The status bar configuration for the scaffold.
 * - [navigationBarColor]: The color of the navigation bar.
 * - [content]: The composable content inside the scaffold.
 */
@Composable
fun ScaffoldUDS(
	modifier: Modifier = Modifier,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	content: @Composable BoxScope.() -> Unit,
) {
	// The bars are applied only after the first layout pass has flipped this flag.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// No sheet arguments are given, so the navigation bar takes navigationBarColor, or
		// backgroundColor when that is null.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
		)
	}
	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}
	val modifierWithNavigationBarPadding = modifier
		.navigationBarsPadding()
		.onGloballyPositioned(onGloballyPositioned)

	// Here the scaffold insets are applied as padding on BaseContentLayout itself.
	Scaffold(
		modifier = modifierWithNavigationBarPadding,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		topBar = topBar?.content() ?: {},
		content = { paddingValues ->
			BaseContentLayout(
				modifier = Modifier
					.padding(paddingValues),
				footer = footer,
				contentAlignment = contentAlignment,
				footerAlignment = footerAlignment,
				content = content,
			)
		}
	)
}

/**
 * Scaffold with a bottom sheet driven by a [BottomSheetScaffoldStateUDS].
 */
@Composable
fun ScaffoldUDS(
	bottomSheetContent: @Composable ColumnScope.() -> Unit,
	modifier: Modifier = Modifier,
	bottomSheetFooter: @Composable (() -> Unit) = {},
	bottomSheetHeader: @Composable (() -> Unit) = {},
	bottomSheetScaffoldState: BottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS(),
	sheetPeekHeight: Dp = 0.dp, // If the header is visible and the scaffold is collapsed, this value should be at least the height of the header.
	isBottomSheetContentScrollable: Boolean = false,
	onBackPressedOnBottomSheet: (() -> Unit)? = null,
	closeBottomSheetOnBackPressed: Boolean = false,
	closeBottomSheetOnClickOutside: Boolean = true,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor(),
	content: @Composable BoxScope.() -> Unit,
) {
	// The bars are applied only after the first layout pass has flipped this flag.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// Passing the inner material state lets the navigation bar switch color with the sheet.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
			bottomSheetBackgroundColor,
			bottomSheetScaffoldState.bottomSheetScaffoldState,
		)
	}
	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}
	// Only the positioning callback is attached here, with no navigation-bar padding.
	val modifierWithNavigationBarPadding = modifier
		.onGloballyPositioned(onGloballyPositioned)

	// The content goes straight to BaseContentLayout, with no scroll state and no inset padding.
	val bottomSheetScaffoldContent: @Composable ColumnScope.() -> Unit = {
		BaseContentLayout(
			footer = footer,
			contentAlignment = contentAlignment,
			footerAlignment = footerAlignment,
			content = content,
		)
	}

	BottomSheetScaffoldUDS(
		modifier = modifierWithNavigationBarPadding,
		bottomSheetContent = bottomSheetContent,
		bottomSheetHeader = bottomSheetHeader,
		bottomSheetFooter = bottomSheetFooter,
		onBackPressed = onBackPressedOnBottomSheet,
		shouldCloseOnBackPressed = closeBottomSheetOnBackPressed,
		closeBottomsheetOnClickOutside = closeBottomSheetOnClickOutside,
		sheetPeekHeight = sheetPeekHeight,
		isBottomSheetContentScrollable = isBottomSheetContentScrollable,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		bottomSheetBackgroundColor = bottomSheetBackgroundColor,
		bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
		bottomSheetScaffoldStateUDS = bottomSheetScaffoldState,
		bottomSheetScaffoldState = bottomSheetScaffoldState.bottomSheetScaffoldState,
		content = bottomSheetScaffoldContent,
		topBar = topBar,
	)
}

/**
 * Scaffold with a bottom sheet driven by a material [BottomSheetScaffoldState].
 */
@Composable
fun ScaffoldUDS(
	bottomSheetContent: @Composable ColumnScope.() -> Unit,
	modifier: Modifier = Modifier,
	bottomSheetFooter: @Composable (() -> Unit) = {},
	bottomSheetHeader: @Composable (() -> Unit) = {},
	bottomSheetScaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
	sheetPeekHeight: Dp = 0.dp, // If the header is visible and the scaffold is collapsed, this value should be at least the height of the header.
	onBackPressedOnBottomSheet: (() -> Unit)? = null,
	closeBottomSheetOnBackPressed: Boolean = false,
	closeBottomSheetOnClickOutside: Boolean = true,
	contentAlignment: Alignment = Alignment.Center,
	footerAlignment: Alignment = Alignment.Center,
	backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
	contentColor: Color = udsContentColorFor(backgroundColor),
	bottomSheetBackgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
	navigationBarColor: Color? = null,
	footer: (@Composable BoxScope.() -> Unit)? = null,
	topBar: TopAppbar? = StatusBarPaddingTopBar,
	statusBar: StatusBar = StatusBar(
		(topBar?.backgroundColor() ?: backgroundColor).isDarkIcons()
	),
	bottomSheetBackgroundOverlayColor: Color = defaultBottomsheetBackgroundOverlayColor(),
	content: @Composable BoxScope.() -> Unit,
) {
	// The bars are applied only after the first layout pass has flipped this flag.
	val initSystemStatus = remember {
		mutableStateOf(false)
	}
	// We have to apply this every time the screen changes
	if (initSystemStatus.value) {
		// Passing the material state lets the navigation bar switch color with the sheet.
		applyBarColor(
			statusBar,
			navigationBarColor,
			backgroundColor,
			bottomSheetBackgroundColor,
			bottomSheetScaffoldState,
		)
	}
	// so when we navigate to the screen the first time, it will set the status and navigation bars
	val onGloballyPositioned = remember(initSystemStatus) {
		{ _: LayoutCoordinates ->
			initSystemStatus.value = true
		}
	}
	// Only the positioning callback is attached here, with no navigation-bar padding.
	val modifierWithNavigationBarPadding = modifier
		.onGloballyPositioned(onGloballyPositioned)

	// The content goes straight to BaseContentLayout, with no scroll state and no inset padding.
	val bottomSheetScaffoldContent: @Composable ColumnScope.() -> Unit = {
		BaseContentLayout(
			footer = footer,
			contentAlignment = contentAlignment,
			footerAlignment = footerAlignment,
			content = content,
		)
	}

	BottomSheetScaffoldUDS(
		modifier = modifierWithNavigationBarPadding,
		bottomSheetContent = bottomSheetContent,
		bottomSheetHeader = bottomSheetHeader,
		bottomSheetFooter = bottomSheetFooter,
		onBackPressed = onBackPressedOnBottomSheet,
		shouldCloseOnBackPressed = closeBottomSheetOnBackPressed,
		closeBottomsheetOnClickOutside = closeBottomSheetOnClickOutside,
		sheetPeekHeight = sheetPeekHeight,
		backgroundColor = backgroundColor,
		contentColor = contentColor,
		bottomSheetBackgroundColor = bottomSheetBackgroundColor,
		bottomSheetBackgroundOverlayColor = bottomSheetBackgroundOverlayColor,
		bottomSheetScaffoldStateUDS = null,
		bottomSheetScaffoldState = bottomSheetScaffoldState,
		content = bottomSheetScaffoldContent,
		topBar = topBar,
	)
}

/**
 * When bottomSheetState is null, the collapsed check is skipped. The choice then rests only on
 * navigationBarColor and bottomSheetBackgroundColor.
 */
@Composable
private fun applyBarColor(
	statusBar: StatusBar,
	navigationBarColor: Color?,
	backgroundColor: Color,
	bottomSheetBackgroundColor: Color? = null,
	bottomSheetState: BottomSheetScaffoldState? = null,
) {
	// applyBarColor must be composable because the system UI controller is obtained through a
	// remember call.
	val systemUiController = rememberSystemUiController()
	systemUiController.setStatusBarColor(
		color = statusBar.color,
		darkIcons = statusBar.darkIcons,
	)

	// The navigation bar color is picked in this order: a non-null navigationBarColor always wins.
	// Otherwise backgroundColor is used when the sheet is collapsed or no sheet color was given,
	// and the sheet color is used in every other case. For example, with navigationBarColor null,
	// a non-null sheet color and an expanded sheet, the bar takes the sheet color. Once the sheet
	// collapses, the next call switches the bar back to backgroundColor.
	val finalBottomSheetBackgroundColor = navigationBarColor
		?: if ((bottomSheetState != null && bottomSheetState.isCollapsed) || bottomSheetBackgroundColor == null) {
			backgroundColor
		} else {
			bottomSheetBackgroundColor
		}
	// The navigation bar icon shade is always recomputed from the chosen color. It ignores
	// statusBar.darkIcons, which may have come from the top bar color instead.
	systemUiController.setNavigationBarColor(
		color = finalBottomSheetBackgroundColor,
		darkIcons = finalBottomSheetBackgroundColor.isDarkIcons()
	)
}

/**
 * This returns a saveable UDS sheet state wrapping a material sheet state created with the same
 * animation and confirmation settings.
 */
@Composable
fun rememberBottomSheetStateUDS(
	initialValue: BottomSheetValue,
	animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
	confirmStateChange: (BottomSheetValue) -> Boolean = { true },
	density: Density = LocalDensity.current,
): BottomSheetStateUDS {
	// This is the material sheet state that the UDS wrapper drives. It is created before the
	// saveable wrapper so that the first wrapper can hold it.
	val innerState = rememberBottomSheetState(
		initialValue = initialValue,
		animationSpec = animationSpec,
		confirmStateChange = confirmStateChange,
	)
	// If a saved value exists, the instance comes from the saver and the block below is not run.
	// The only key is animationSpec, so a new spec creates a new wrapper. Later changes to density
	// or confirmStateChange alone do not reach an existing wrapper.
	return rememberSaveable(
		animationSpec, saver = BottomSheetStateUDS.saver(
			animationSpec = animationSpec,
			confirmStateChange = confirmStateChange,
			density = density,
		)
	) {
		BottomSheetStateUDS(
			bottomSheetState = innerState,
			confirmStateChange = confirmStateChange,
			density = density,
		)
	}
}

/**
 * The UDS sheet state defaults to collapsed and the drawer state defaults to closed.
 */
@Composable
fun rememberBottomSheetScaffoldStateUDS(
	drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
	bottomSheetStateUDS: BottomSheetStateUDS = rememberBottomSheetStateUDS(BottomSheetValue.Collapsed),
	snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
): BottomSheetScaffoldStateUDS {
	// The material scaffold state is built around the sheet state held inside the UDS wrapper. The
	// UDS wrapper and the material scaffold therefore move the same sheet.
	// Compose 1.7's scaffold state has no drawer; the drawer state only keys the wrapper below.
	val bottomSheetState = rememberBottomSheetScaffoldState(
		bottomSheetStateUDS.bottomSheetState,
		snackbarHostState
	)

	// The wrapper is only rebuilt when the drawer state, the UDS sheet state or the snackbar host
	// state changes.
	return remember(drawerState, bottomSheetStateUDS, snackbarHostState) {
		BottomSheetScaffoldStateUDS(
			bottomSheetStateUDS = bottomSheetStateUDS,
			bottomSheetScaffoldState = bottomSheetState
		)
	}
}
