/*
 * Builds a centered message screen on ScaffoldUDS. The body is a padded column holding optional
 * media, a centered headline group and an optional large pill. The footer is a single-button stack
 * that calls onButtonClick. The footer and the body both use the theme's surfaceModal color. Two
 * previews follow: one fills the screen with sample strings and a Toast click handler, and the
 * other wraps it in UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.layout

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.bars.StatusBarPaddingTopBar
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.text.HeadlineGroup
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Only heading, text, button and onButtonClick are required. A null media or pillMessage drops
 * that element along with the spacer that would separate it.
 */
@Composable
fun MessageScaffoldUDS(
    media: (@Composable () -> Unit)? = null,
    heading: String,
    text: String,
    button: String,
    pillMessage: String? = null,
    topBar: TopAppbar = StatusBarPaddingTopBar,
    onButtonClick: () -> Unit,
) {
    ScaffoldUDS(
        true,
        topBar = topBar,
        footer = ScaffoldFooter.Custom(
            backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceModal },
        ) {
            ButtonStackUDS(
                ButtonStackUDSContent(
                    text = button,
                    onClick = onButtonClick,
                )
            )
        },
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceModal,
        content = { _ ->

            Column(
                modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The spacer is emitted only after the media, so with no media the headline starts
                // at the top of the column with no extra gap.
                media?.let {
                    it.invoke()
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_8))
                }

                HeadlineGroup(
                    null,
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon(text = heading),
                    alignment = HeadlineGroupAlignment.Center,
                    text = text,
                )
                // This spacer comes before the pill, so the gap sits between headline and pill.
                // With a null pillMessage, neither the spacer nor the pill is drawn.
                pillMessage?.let {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4))
                    PillUDS(
                        message = it,
                        size = PillSize.Large,
                    )
                }
            }
        },
    )
}

@Preview
@Composable
fun MessageScaffoldUDSContentPreview(
    showMedia: Boolean = true,
    showPill: Boolean = true,
) {
    // The context is read here because the click lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current

    // With showMedia true the media is an empty composable, so only the padding_8 spacer appears
    // where the media would be.
    MessageScaffoldUDS(
        media = if (showMedia) { { } } else null,
        heading = "Heading a bit longer . . . to see padding",
        text = "Lorem ipsum dolor sit amet, \n" + "consectetur adipiscing elit.",
        button = "Primary",
        pillMessage = if (showPill) "Label" else null,
        onButtonClick = {
            Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
        },
    )
}

@PreviewMobileFreeform
@Composable
fun MessageScaffoldUDSPreview() {
    // This supplies the theme whose colors and spaces the content preview reads. The defaults show
    // both the media and the pill.
    UnifiedDesignSystemTheme {
        MessageScaffoldUDSContentPreview()
    }
}
