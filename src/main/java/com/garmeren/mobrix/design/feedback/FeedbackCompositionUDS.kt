/*
 * Renders a centered, vertical feedback block: an optional title, a caption, the FeedbackUDS
 * content and an optional small text button, separated by fixed theme spacing. Both public
 * overloads hand everything to one private composable that does all the layout. The first overload
 * cannot pass a button label, so it never shows a button. Each rendered piece gets its tag from
 * FeedbackCompositionUDSTestTag, and a preview shows a filled-in sample under every theme.
 */
package com.garmeren.mobrix.design.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Leaves buttonLabel at the internal default of null, so the button is skipped while the spacers
 * around its slot still render.
 */
@Composable
public fun FeedbackCompositionUDS(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    feedback: FeedbackData = FeedbackData(),
    testTag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag()
) {
    FeedbackCompositionUDSInternal(
        modifier = modifier,
        caption = caption,
        title = title,
        feedback = feedback,
        testTag = testTag,
    )
}

/**
 * onButtonClick is only attached when buttonLabel is non-null; with a null label the handler is
 * passed along but never reaches a clickable element.
 */
@Composable
public fun FeedbackCompositionUDS(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    feedback: FeedbackData = FeedbackData(),
    buttonLabel: String? = null,
    testTag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag(),
    onButtonClick: () -> Unit = {}
) {
    FeedbackCompositionUDSInternal(
        modifier = modifier,
        caption = caption,
        title = title,
        feedback = feedback,
        testTag = testTag,
        buttonLabel = buttonLabel, // Button with custom label
        onButtonClick = onButtonClick,
    )
}

/**
 * Top-to-bottom order is fixed: spacer, padded text column, FeedbackUDS, spacer, optional button,
 * spacer; both overloads share it, so layout changes belong here.
 */
@Composable
private fun FeedbackCompositionUDSInternal(
    caption: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    feedback: FeedbackData = FeedbackData(),
    buttonLabel: String? = null,
    testTag: FeedbackCompositionUDSTestTag = FeedbackCompositionUDSTestTag(),
    onButtonClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer adds to the inner column's top padding, so the gap above the title or
        // caption is padding_0_5 plus padding_2_0.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        Column(
            modifier = Modifier.padding(
                start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                bottom = UnifiedDesignSystemTheme.spaces.padding_1_0
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null title emits nothing, so the caption moves to the top and no padding is left
            // behind for the title.
            title?.let {
                Text(
                    modifier = Modifier
                        .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTag.title),
                    text = it,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // The caption is always drawn; text longer than two lines is cut off with an ellipsis,
            // and the title follows the same rule.
            Text(
                modifier = Modifier.testTag(testTag.caption),
                text = caption,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
        // Placed outside the padded column, so FeedbackUDS is not inset by the text's start and
        // end padding.
        FeedbackUDS(
            feedbackData = feedback,
            testTag = testTag.feedbackUDSTestTag
        )
        // Rendered even without a button, so when buttonLabel is null the bottom gap is
        // padding_1_5 plus padding_2_0.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
        buttonLabel?.let {
            ButtonSmallUDS(
                text = it,
                modifier = Modifier.testTag(testTag.button),
                colors = ButtonSmallUDSDefaults.textButtonColors(),
                onClick = onButtonClick,
            )
        }
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
}

@Preview
@Composable
internal fun FeedbackCompositionPreview() {
    AllThemesColumnUDS {
        FeedbackCompositionSample()
    }
}

@Composable
internal fun FeedbackCompositionSample() {
    // Supplying buttonLabel selects the second overload, so the preview includes the button.
    FeedbackCompositionUDS(
        title = "Please let us know what you think about our app based on your experience",
        caption = "How would you rate your experience? Please, be honest. It will help us a lot.",
        feedback = FeedbackData(rememberRatingStateUDS {}),
        buttonLabel = "Not now",
        onButtonClick = {}
    )
}
