/*
 * Renders an empty-state block: an optional image, a centered title and description, and an
 * optional small button, stacked in a top-aligned, horizontally centered column. The caller's test
 * tags are spread over the column, image, title and caption so UI tests can find each part on its
 * own. Two previews show the component with sample text and a solid color in place of a picture,
 * the second wrapping the first in AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.emptystate

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroup
import com.garmeren.mobrix.design.text.HeadlineGroupTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * EmptyState Composable.
 */
@Composable
fun EmptyStateUDS(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    image: Painter? = null,
    contentDescription: String? = null,
    buttonText: String? = null,
    testTags: EmptyStateUDSTestTag = EmptyStateUDSTestTag(),
    buttonClick: (() -> Unit)? = null,
) {
    // Only vertical padding is applied to the column; the horizontal inset is added to the text
    // group alone, so the image and button keep their full width.
    Column(
        modifier = modifier.padding(
            vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
            horizontal = 0.dp,
        )
            .semantics {
                testTag = testTags.emptyStateUDSComponent
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null image, both the image and its trailing spacer are skipped, so the title
        // starts right under the top padding.
        image?.let {
            Image(
                painter = it,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(IMAGE_SIZE)
                    .semantics {
                        testTag = testTags.emptyStateUDSIcon
                    },
            )
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_4))
        }
        // The title becomes the group's heading and the description its text, and the two tags are
        // forwarded so title and caption each keep their own test tag.
        HeadlineGroup(
            headline = null,
            heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon(
                text = title,
                typography = HeadlineGroupHeading.HeadlineGroupTypographySizes.Headline3,
                textColor = UnifiedDesignSystemTheme.colors.tintSecondary,
            ),
            alignment = HeadlineGroupAlignment.Center,
            modifier = Modifier.padding(
                vertical = 0.dp,
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            ),
            text = description,
            testTags = HeadlineGroupTestTag(
                headingText = testTags.emptyStateUDSTitle,
                captionText = testTags.emptyStateUDSCaption,
            ),
        )
        // The button shows whenever buttonText is non-null, even without buttonClick; tapping it
        // then does nothing because of the safe call below.
        if (buttonText != null) {
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_5))
            ButtonSmallUDS(
                text = buttonText,
            ) {
                buttonClick?.invoke()
            }
        }
    }
}

/**
 * Fixed square size, so the image takes 100dp by 100dp whatever the painter's own size.
 */
private val IMAGE_SIZE = 100.dp

@Preview
@Composable
fun EmptyStateUDSExample() {
    // The context is read during composition so the click lambda can later show a toast with it.
    val context = LocalContext.current

    EmptyStateUDS(
        title = "No results found",
        description = "Sorry, there are no results for this search. Please try another phrase",
        image = ColorPainter(UnifiedDesignSystemTheme.colors.surfaceSuccess),
        contentDescription = "",
        buttonText = "See all features",
    ) {
        Toast.makeText(context, "Clicked", Toast.LENGTH_SHORT).show()
    }
}

@Preview
@Composable
fun EmptyStateContentPreview() {
    AllThemesColumnUDS {
        EmptyStateUDSExample()
    }
}
