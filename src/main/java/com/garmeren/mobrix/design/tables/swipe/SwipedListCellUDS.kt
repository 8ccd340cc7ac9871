/*
 * Builds a list cell that can be swiped sideways to reveal action buttons. SwipedListCellUDS turns
 * each side's button list into a pixel anchor and a background row of buttons. The private
 * SwipeContentUDS registers those anchors with Material's swipeable modifier on the shared state.
 * During a drag, the state's swipe direction decides which background is drawn, and the cell
 * content is shifted by the state's offset so the buttons show through. The preview functions
 * render a two-button example.
 */
package com.garmeren.mobrix.design.tables.swipe

import android.widget.Toast
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ResistanceConfig
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import kotlin.math.roundToInt

/**
 * # SwipedListCellUDS
 *
 * A swipeable list cell. Summons supplied buttons when swiped left and right.
 *
 * @param startSwipeButtons Buttons displayed when swiping towards the end/right.
 * @param endSwipeButtons Buttons displayed when swiping towards the start/left.
 */
@Composable
fun SwipedListCellUDS(
    modifier: Modifier = Modifier,
    state: SwipedListCellUDSState = rememberSwipedListCellUDSState(),
    startSwipeButtons: List<SwipedListCellButtonUDS> = emptyList(),
    endSwipeButtons: List<SwipedListCellButtonUDS> = emptyList(),
    testTags: SwipedListCellUDSTestTag = SwipedListCellUDSTestTag(),
    listCell: @Composable () -> Unit,
) {
    // Density converts the Dp button widths to pixels, because swipeable anchors are pixel
    // offsets.
    val density = LocalDensity.current

    // Two or more buttons use the narrow width, while a single button uses the wide width. This
    // matches the wide flag passed to each button below, so the anchor lines up with the drawn
    // row.
    val startSwipeButtonWidth = with(density) {
        (if (startSwipeButtons.size > 1) {
            SwipedListCellButtonUDS.buttonWidth
        } else {
            SwipedListCellButtonUDS.wideButtonWidth
        }).toPx()
    }

    // Uses the same width rule as the start side. The anchor below negates it, because swiping
    // toward the start moves the content to a negative offset.
    val endSwipeButtonWidth = with(density) {
        (if (endSwipeButtons.size > 1) {
            SwipedListCellButtonUDS.buttonWidth
        } else {
            SwipedListCellButtonUDS.wideButtonWidth
        }).toPx()
    }
    // Both anchor lambdas ignore the container width they receive. For example, three end buttons
    // of width w px give an anchor at -3w. A null anchor means that side gets no map entry, so the
    // cell can never settle there.
    SwipeContentUDS(
        startAnchor = if (startSwipeButtons.isNotEmpty()) {
            { _ -> startSwipeButtons.size * startSwipeButtonWidth }
        } else {
            null
        },
        endAnchor = if (endSwipeButtons.isNotEmpty()) {
            { _ -> -endSwipeButtons.size * endSwipeButtonWidth }
        } else {
            null
        },
        modifier = modifier.semantics { testTag = testTags.swipedListCellContainer },
        state = state,
        startBackground = {
            if (startSwipeButtons.isNotEmpty()) {
                // matchParentSize makes the button row fill the swipe container under the cell,
                // with the buttons packed from the start edge.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.matchParentSize(),
                ) {
                    // Tag indices restart at zero on each side, so start and end buttons share
                    // tags. Only one side is drawn at a time.
                    startSwipeButtons.forEachIndexed { index, button ->
                        button.Composable(
                            tag = testTags.button + index,
                            wide = startSwipeButtons.size == 1,
                        )
                    }
                }
            }
        },
        endBackground = {
            if (endSwipeButtons.isNotEmpty()) {
                // Buttons are packed against the end edge, which is the area uncovered when the
                // content slides to a negative offset.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.matchParentSize(),
                ) {
                    endSwipeButtons.forEachIndexed { index, button ->
                        button.Composable(
                            tag = testTags.button + index,
                            wide = endSwipeButtons.size == 1,
                        )
                    }
                }
            }
        },
        content = { listCell() },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwipeContentUDS(
    modifier: Modifier = Modifier,
    state: SwipedListCellUDSState = rememberSwipedListCellUDSState(),
    startBackground: @Composable BoxScope.() -> Unit = {},
    startAnchor: ((Float) -> Float)? = null,
    endBackground: @Composable BoxScope.() -> Unit = {},
    endAnchor: ((Float) -> Float)? = null,
    enableSwipe: Boolean = true,
    thresholds: (SwipedListCellUDSValue, SwipedListCellUDSValue) -> FractionalThreshold = { _, _ ->
        FractionalThreshold(0.5f)
    },
    content: @Composable RowScope.() -> Unit,
) {
    // The constraints give the maximum width in pixels. It is passed to the anchor lambdas and
    // used as the resistance basis.
    BoxWithConstraints(modifier = modifier) {
        val maxWidth = constraints.maxWidth.toFloat()
        // In right-to-left layouts the drag direction is reversed. A drag toward the end still
        // moves toward the positive SwipedToEnd anchor, which the offset modifier mirrors on
        // screen.
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

        // Resting position plus one anchor per side that has buttons
        val anchors = mutableMapOf(0f to SwipedListCellUDSValue.Default)
        // Map keys are pixel offsets. For example, two start buttons of width w add 2w mapped to
        // SwipedToEnd next to 0 for Default.
        if (startAnchor != null) {
            val anchor = startAnchor(maxWidth) to SwipedListCellUDSValue.SwipedToEnd
            anchors[anchor.first] = anchor.second
        }
        if (endAnchor != null) {
            val anchor = endAnchor(maxWidth) to SwipedListCellUDSValue.SwipedToStart
            anchors[anchor.first] = anchor.second
        }

        // The default 0.5 threshold settles on the farther anchor once a drag passes halfway
        // between two anchors. Both resistance factors are zero, so the drag cannot rubber-band
        // past the outermost anchors.
        Box(
            modifier = Modifier.swipeable(
                state = state,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                enabled = enableSwipe,
                reverseDirection = isRtl,
                thresholds = thresholds,
                resistance = ResistanceConfig(maxWidth, 0f, 0f),
            ),
        ) {
            // No background is drawn while the swipe direction is null.
            when (state.swipeDirection) {
                SwipeDirection.StartToEnd -> startBackground()
                SwipeDirection.EndToStart -> endBackground()
                null -> {}
                else -> {}
            }
            // The content is drawn after the background so it covers it. The content is moved by
            // the swipe offset rounded to whole pixels.
            Row(
                modifier = Modifier.offset { IntOffset(state.offset.value.roundToInt(), 0) },
            ) {
                content()
            }
        }
    }
}

/**
 * Shows the example inside AllThemesColumnUDS.
 */
@Preview
@Composable
fun SwipedListCellUDSPreview() {
    AllThemesColumnUDS {
        SwipedListCellUDSExample()
    }
}

/** Sample SwipedList with small buttons */
@Preview(showBackground = true, name = "TwoButtons")
@Composable
fun SwipedListCellUDSExample() {
    // The context is captured for the toasts shown by the button click handlers.
    val context = LocalContext.current
    // Two start buttons take the narrow width and are revealed only by swiping toward the end.
    // With no end buttons there is no negative anchor.
    SwipedListCellUDS(
        startSwipeButtons = listOf(
            SwipedListCellButtonUDS(
                iconResId = R.drawable.ui_ic_trash,
                contentDescription = "delete",
                onClick = { Toast.makeText(context, "clicked delete", Toast.LENGTH_SHORT).show() },
            ),
            SwipedListCellButtonUDS(
                iconResId = R.drawable.ui_ic_edit,
                contentDescription = "edit",
                style = SwipedListCellButtonUDSStyle.SecondarySolid,
                onClick = { Toast.makeText(context, "clicked edit", Toast.LENGTH_SHORT).show() },
            ),
        ),
        listCell = {
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = "sdfdfksdj lsdjfklds",
                    caption = "skjdkl sdlkfj sldk fsldk fj",
                ),
            )
        },
    )
}
