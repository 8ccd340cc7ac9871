/*
 * Wraps Material's BottomSheetScaffold with the design system's look: a top-rounded sheet,
 * optional navigation-bar padding, an optional top bar, and a scrim over the main content. The
 * scrim's alpha follows the sheet's swipe progress through currentFraction. A back handler and an
 * optional outside-click modifier both collapse the sheet. They share the scaffold state, one
 * coroutine scope and the backHandlerEnabled flag. The offset captured at first composition
 * decides whether a sheet with a peek height counts as having moved.
 */
package com.garmeren.mobrix.design.sheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen

import kotlinx.coroutines.launch

/**
 * Theme backdrop colour that callers can pass as bottomSheetBackgroundOverlayColor.
 */
@Composable
fun defaultBottomsheetBackgroundOverlayColor() = UnifiedDesignSystemTheme.colors.surfaceBackdrop

@ExperimentalMaterialApi
@Composable
fun BottomSheetScaffoldUDS(
    bottomSheetHeader: @Composable () -> Unit,
    bottomSheetContent: @Composable ColumnScope.() -> Unit,
    bottomSheetFooter: @Composable () -> Unit,
    bottomSheetBackgroundOverlayColor: Color,
    bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS?,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    modifier: Modifier = Modifier,
    topBar: TopAppbar? = StatusBarPaddingTopBar,
    onBackPressed: (() -> Unit)?,
    shouldCloseOnBackPressed: Boolean,
    sheetPeekHeight: Dp,
    closeBottomsheetOnClickOutside: Boolean,
    isBottomSheetContentScrollable: Boolean = false,
    backgroundColor: Color,
    contentColor: Color,
    applyBottomPaddings: Boolean = true,
    bottomSheetBackgroundColor: Color,
    content: @Composable ColumnScope.() -> Unit,
) {

    // Remembered here, outside the sheet lambda, and handed to BottomSheetBoxContent, so the same
    // state object survives recompositions of the sheet content.
    val bottomSheetContentScrollState = rememberScrollState()


    // reset the private back handler when collapsed
    val backHandlerEnabledVal =
        (!bottomSheetScaffoldState.isCollapsed || sheetPeekHeight > 0.dp) && shouldCloseOnBackPressed

    // Keyed on the computed value, so each time it flips the flag resets to it. Between flips, the
    // back callback can clear it and the overlay branch can set it. Example: peek 0, collapsed and
    // settled gives false; expanding gives true.
    var backHandlerEnabled by remember(backHandlerEnabledVal) { mutableStateOf(backHandlerEnabledVal) }


    val coroutineScope = rememberCoroutineScope()

    // Navigation-bar padding goes on the whole scaffold, not only on the sheet.
    val modifierFinal = modifier.ifThen(applyBottomPaddings) { Modifier.navigationBarsPadding() }

    // Only the top corners are rounded; the bottom edge meets the screen edge.
    val bottomsheetShape = RoundedCornerShape(
        topStart = UnifiedDesignSystemTheme.spaces.padding_2_0,
        topEnd = UnifiedDesignSystemTheme.spaces.padding_2_0,
        bottomStart = 0.dp,
        bottomEnd = 0.dp,
    )

    // BoxWithConstraintsScope is passed on as scope, so BottomSheetBoxContent can read the sheet's
    // constraints.
    val bottomSheetContentFinal: @Composable ColumnScope.() -> Unit = {
        BoxWithConstraints(
            modifier = Modifier.wrapContentSize(),
        ) {


            BottomSheetBoxContent(
                scope = this,
                applyBottomPaddings = applyBottomPaddings,
                bottomSheetBackgroundColor = bottomSheetBackgroundColor,
                bottomSheetFooter = bottomSheetFooter,
                bottomSheetHeader = bottomSheetHeader,
                isBottomSheetContentScrollable = isBottomSheetContentScrollable,
                bottomSheetScrollState = bottomSheetContentScrollState,
                bottomSheetContent = bottomSheetContent
            )
        }
    }

    // The first three arguments are positional: sheet content, modifier and scaffold state. The
    // sheet content colour is always tintPrimary, whatever contentColor is.
    BottomSheetScaffold(
        bottomSheetContentFinal,
        modifierFinal,
        bottomSheetScaffoldState,
        sheetShape = bottomsheetShape,
        sheetBackgroundColor = bottomSheetBackgroundColor,
        sheetContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
        sheetPeekHeight = sheetPeekHeight,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    ) { bottomSheetContentPadding ->

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Without a top bar the column pads itself below the status bar; with one, no padding
            // is added here.
            Column(
                modifier = Modifier
                    .then(
                        if (topBar == null) Modifier.statusBarsPadding() else Modifier
                    )
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // the top bar is not part of the content
                topBar?.content()?.invoke()
                content()
            }

            // Only active while backHandlerEnabled is true.
            BackHandler(backHandlerEnabled) {
                // collapse() suspends, so the work runs in the composition's scope.
                coroutineScope.launch {
                    onBackPressed?.invoke()
                    bottomSheetScaffoldState.bottomSheetState.collapse()
                    // The flag is cleared only after the collapse animation has finished and
                    // onBackPressed has been called.
                    backHandlerEnabled = false
                }
            }

            // Not keyed, so it keeps the offset from the first composition of this box and never
            // updates it.
            val currentOffsetHistory = remember {
                mutableStateOf(bottomSheetScaffoldState.bottomSheetState.requireOffset())
            }

            // True until the sheet has moved away from its first recorded offset. After that the
            // overlay branch below stays active even while a sheet with a peek height is collapsed.
            val stabileCurrentOffset =
                currentOffsetHistory.value == bottomSheetScaffoldState.bottomSheetState.requireOffset()

            // The overlay shows when the sheet is not fully settled in Collapsed, or when a sheet
            // with a peek height has moved since the first composition.
            if (!bottomSheetScaffoldState.isCollapsed || (!stabileCurrentOffset && sheetPeekHeight > 0.dp)) {

                // Rewriting the state during composition re-arms the back handler whenever the
                // scrim is shown.
                if (shouldCloseOnBackPressed) {
                    backHandlerEnabled = true
                }

                /***
                 * bottomsheet fraction represents the part of the offset of the screen that is
                 * covered by the sheet
                 * It's being animated from the peek height to the full height of the sheet
                 ***/
                val bottomsheetFraction = bottomSheetScaffoldState.currentFraction(
                    sheetPeekHeight > 0.dp,
                    stabileCurrentOffset
                )

                // Remembered so the clickable modifier gets the same interaction source on every
                // recomposition.
                val interactionSource = remember {
                    MutableInteractionSource()
                }

                // Scales the caller's alpha. Example: overlay alpha 0.6 and fraction 0.5 give 0.3.
                Box(
                    modifier = Modifier
                        .background(
                            color = bottomSheetBackgroundOverlayColor.copy(
                                alpha = bottomSheetBackgroundOverlayColor.alpha * bottomsheetFraction
                            ),
                        )
                        .fillMaxSize()
                        .ifThen(closeBottomsheetOnClickOutside) {
                            // BottomSheetClickableModifier's result is invoked to get the
                            // Modifier; it is attached only when outside clicks should close the
                            // sheet.
                            BottomSheetClickableModifier(
                                interactionSource,
                                coroutineScope,
                                bottomSheetScaffoldStateUDS,
                                bottomSheetScaffoldState
                            )()
                        }
                )
            } else {
                // Reached when the sheet is settled in Collapsed and the offset is unchanged, or
                // the peek is 0. A non-zero peek gets the overlay at full alpha with no click
                // handler; a peek of 0 gets no overlay at all.
                if (sheetPeekHeight != 0.dp) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = bottomSheetBackgroundOverlayColor,
                            )
                            .fillMaxSize()
                    )
                }
            }
        }
    }
}

/**
 * Returns the scrim strength from 0 to 1 by testing the cases in order.
 */
@ExperimentalMaterialApi
private fun BottomSheetScaffoldState.currentFraction(
    isExpandable: Boolean,
    isCollapsed: Boolean,
): Float {
    val bottomSheetProgress = bottomSheetState.progress
    val bottomsheetCurrentValue = bottomSheetState.currentValue
    return when {
        // A peek-less sheet in Collapsed always gives 1.
        bottomsheetCurrentValue == BottomSheetValue.Collapsed && !isExpandable -> 1f
        // A settled Expanded sheet that has moved gives 1.
        bottomsheetCurrentValue == BottomSheetValue.Expanded && bottomSheetProgress == 1f && !isCollapsed -> 1f
        // With a peek height the result never drops below 0.5. Example: progress 0.3 gives 0.7,
        // and progress 0.8 gives 0.8.
        isExpandable -> if (bottomSheetProgress > .5f) bottomSheetProgress else (1f - bottomSheetProgress)
        // Settled with no peek height and moved gives 1; otherwise the result is inverted.
        // Example: progress 0.25 gives 0.75.
        bottomSheetProgress == 1f && !isCollapsed -> 1f
        else -> (1f - bottomSheetProgress)
    }
}

/**
 * True only when the state is Collapsed and progress has reached 1, so a sheet mid-swipe out of
 * Collapsed does not count.
 */
@ExperimentalMaterialApi
val BottomSheetScaffoldState.isCollapsed: Boolean
    get() = bottomSheetState.currentValue == BottomSheetValue.Collapsed
            && bottomSheetState.progress == 1f
