/*
 * Shows a modal dialog with a title, an optional caption and either a progress bar with a
 * percentage label or a spinner in a given SpinnerState. Both public ProgressDialogUDS overloads
 * build a Dialog whose back-press and outside-tap dismissal follow `dismissable`, then pass their
 * inputs to one private content composable. That composable picks the indicator from whichever
 * nullable progress or state argument is non-null, and shows a close icon when `dismissable` is
 * true. Two example composables drive these dialogs with fixed text, a five-second auto-dismiss
 * when there is no close button and, for the spinner, coroutines that change the state.
 */
package com.garmeren.mobrix.design.modals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerDefaults
import com.garmeren.mobrix.design.loader.SpinnerState
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Progress dialog with UDS styling.
 */
@Composable fun ProgressDialogUDS(

    title: String,
    text: String?,
    dismissable: Boolean,
    progressFloat: Float,

    // optional parameters:
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    contentColor: Color = backgroundColor.udsContentColorFor(),
    testTags: ProgressDialogUDSTestTag = ProgressDialogUDSTestTag(),

    // events:
    onDismissRequest: () -> Unit,
): Unit {
    // The value is truncated toward zero and not clamped: 0.8f gives 80.0 and "80%", 0.999f gives
    // 99.9 and "99%", and 1.5f gives "150%".
    val percentageString = (100 * progressFloat).toInt().toString() + "%"

    // When `dismissable` is false, neither back press nor an outside tap calls onDismissRequest,
    // and the close icon is hidden too. The dialog then stays open until the caller stops
    // composing it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissable,
            dismissOnClickOutside = dismissable,
            usePlatformDefaultWidth = true,
        ))
    {
        // Only the progress arguments are set here and `state` stays null. As a result the content
        // shows the bar and the percentage text but no spinner.
        ProgressDialogContent(
            title = title,
            text = text,
            dismissable = dismissable,
            progressFloat = progressFloat,
            percentageString = percentageString,

            backgroundColor = backgroundColor,
            contentColor = contentColor,
            testTags = testTags,

            onDismissRequest = onDismissRequest,

        )
    }

}


/**
 * Spinner dialog with UDS styling.
 */
@Composable fun ProgressDialogUDS(

    title: String,
    text: String?,
    dismissable: Boolean,
    state: SpinnerState = SpinnerDefaults.StateLoading,

    // optional parameters:
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    contentColor: Color = backgroundColor.udsContentColorFor(),
    testTags: ProgressDialogUDSTestTag = ProgressDialogUDSTestTag(),

    // events:
    onDismissRequest: () -> Unit,
): Unit {

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissable,
            dismissOnClickOutside = dismissable,
            usePlatformDefaultWidth = true,
        ))
    {
        // Only `state` is passed, so progressFloat and percentageString keep their null defaults.
        // The bar and the percentage text are skipped and only the spinner is shown.
        ProgressDialogContent(
            title = title,
            text = text,
            dismissable = dismissable,
            state = state,

            backgroundColor = backgroundColor,
            contentColor = contentColor,
            testTags = testTags,

            onDismissRequest = onDismissRequest,

        )
    }

}


/**
 * The nullable progress and state parameters act as a mode switch, and each is rendered on its own
 * if it is non-null. The public overloads set either the two progress values or `state`, never
 * both.
 */
@Composable private fun ProgressDialogContent(
    title: String,
    text: String?,
    dismissable: Boolean,

    backgroundColor: Color,
    contentColor: Color,

    // progress/loading:
    progressFloat: Float? = null,
    percentageString: String? = null,
    state: SpinnerState? = null,

    testTags: ProgressDialogUDSTestTag,

    // events:
    onDismissRequest: () -> Unit,
): Unit {

    // Material Surface places its children in a Box, so the Column and the close-icon Box below
    // are stacked on top of each other rather than laid out one after the other.
    Surface(
        modifier = Modifier.semantics {
            // The container tag is set on the Surface itself, so tests can find the whole dialog
            // card.
            testTag = testTags.dialogContainer
        },
        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
        color = backgroundColor,
        contentColor = contentColor,
        elevation = UnifiedDesignSystemTheme.elevations.elevation3,
    )
    {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_3)
                    .semantics { testTag = testTags.title },
                text = title,
                textAlign = TextAlign.Center,
                style = UnifiedDesignSystemTheme.typography.subtitle,
                color = UnifiedDesignSystemTheme.colors.tintPrimary
            )

            // This Text is always composed. A null caption becomes an empty string, but its top
            // padding still adds vertical space under the title.
            Text(
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .semantics { testTag = testTags.captionText },
                text = text ?: "",
                textAlign = TextAlign.Center,
                style = UnifiedDesignSystemTheme.typography.caption1,
                color = UnifiedDesignSystemTheme.colors.tintSecondary
            )

            // The raw progressFloat goes to the bar unchanged, while the label above was derived
            // from the same value by truncation.
            if (progressFloat != null) ProgressBarUDS(
                progress = progressFloat,
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_3)
                    .semantics { testTag = testTags.loadingProgressIndicator },
            )

            // In progress mode this label is the last child, so it carries the bottom padding that
            // closes the card. It has no test tag of its own.
            if (percentageString != null) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .padding(
                            top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        ),
                    text = percentageString,
                    textAlign = TextAlign.Center,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            }

            // The spinner gets a larger top padding than the bar does, plus its own bottom
            // padding, because no percentage text follows it.
            if (state != null) {
                Box(
                    modifier = Modifier.padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        top = UnifiedDesignSystemTheme.spaces.padding_2_5,
                        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    )
                ) {
                    // This uses the same test tag as the progress bar. Each overload renders only
                    // one of the two, so the tag identifies one node per dialog.
                    SpinnerUDS(
                        modifier = Modifier.semantics { testTag = testTags.loadingProgressIndicator },
                        state = state
                    )
                }
            } // state
        }

        // close button
        if (dismissable) {
            // The full-width Box with TopEnd alignment puts the icon in the top-right corner, over
            // the title area of the Column.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                // The outer padding sets a margin before the clip and clickable. The inner padding
                // then enlarges the rounded touch and ripple area around the icon.
                Icon(
                    painter = painterResource(R.drawable.ui_ic_close),
                    contentDescription = stringResource(R.string.ui_icon_close_description),
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = onDismissRequest)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .semantics { testTag = testTags.closeButton },
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            }
        } // if dismissable

    }

}


private const val PREVIEW_LOADING_DURATION = 2_000L

@Composable fun ProgressDialogExample(
    withClose: Boolean,
    onBackPressed: () -> Unit,
) {

    // The fixed 0.8f makes the dialog show a bar at 80% with the label "80%".
    ProgressDialogUDS(
        title = "Registering your device",
        text = "Please wait a moment while we register your device with our system.",
        dismissable = withClose,
        progressFloat = 0.8f,
        onDismissRequest = onBackPressed
    )

    // without a close button the dialog is left after a delay
    if (!withClose) {
        // A Unit key makes this effect run once while the composable stays in composition. After
        // five seconds it calls onBackPressed, which is the only way this example closes when
        // there is no close button.
        LaunchedEffect(Unit) {
            delay(5_000L)
            onBackPressed()
        }
    }

}

@Composable fun SpinnerDialogExample(
    withClose: Boolean,
    onBackPressed: () -> Unit,
) {

    // `remember` keeps the spinner state across recompositions, so the coroutines below can change
    // it and the dialog redraws.
    var state by remember { mutableStateOf(SpinnerState.Loading) }

    // Once per second this loop swaps Loading and Success, and turns Danger back into Loading. It
    // runs until the composable leaves composition, which cancels the effect's scope.
    LaunchedEffect("key1") {
        launch {
            while (true) {
                delay(1000L)
                state = when (state) {
                    SpinnerState.Loading -> SpinnerState.Success
                    SpinnerState.Success -> SpinnerState.Loading
                    SpinnerState.Danger -> SpinnerState.Loading
                }
            }
        }
    }

    ProgressDialogUDS(
        title = "Registering your device",
        text = "Please wait a moment while we register your device with our system.",
        dismissable = withClose,
        state = state,
        onDismissRequest = onBackPressed
    )

    // without a close button the dialog is left after a delay
    if (!withClose) {
        // This works like the progress example: after five seconds onBackPressed is called. The
        // spinner coroutines keep running until the caller removes this composable.
        LaunchedEffect(Unit) {
            delay(5_000L)
            onBackPressed()
        }
    }

    // At first composition this sets Danger at once and then Loading after one second. It runs
    // alongside the toggle loop, and both write `state` near the one-second mark. If the loop runs
    // first, it sees Danger and sets Loading. Otherwise it sees Loading and sets Success on the
    // next tick.
    LaunchedEffect("key") {
        launch {
            state = SpinnerState.Danger
            delay(1000L)
            state = SpinnerState.Loading
        }
    }
}
