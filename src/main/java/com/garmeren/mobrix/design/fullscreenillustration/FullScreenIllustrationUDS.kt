package com.garmeren.mobrix.design.fullscreenillustration

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.isDarkIcons
import com.garmeren.mobrix.design.text.HeadlineGroup
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen

/**
 * A full screen illustration content element. The illustration starts at the top of the screen,
 * so the system bars are made transparent through a [SystemUiController] and their icon color is
 * set by [darkTopBarIcons], which defaults to a value fitting the baseline surface color.
 * The image carries a testTag so that it can be resolved.
 *
 * @param painter image to use for this illustration
 * @param contentDescription image description for the accessibility service
 */
@Composable
fun FullScreenIllustrationUDS(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    title: String,
    description: String,
    bottomButtonStack: ButtonStackContainer?,
    darkTopBarIcons: Boolean = UnifiedDesignSystemTheme.colors.surfaceBaseline.isDarkIcons(),
    testTags: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
) {
    FullScreenIllustrationInternal(modifier, painter, contentDescription, title, description, bottomButtonStack, darkTopBarIcons, testTags)
}

/**
 * A full screen illustration story content element with an optional description.
 * The illustration starts at the top of the screen, so the system bars are made transparent
 * through a [SystemUiController] and their icon color is set by [darkTopBarIcons], which defaults
 * to a value fitting the baseline surface color. The image carries a testTag so that it can be
 * resolved.
 *
 * @param painter image to use for this illustration
 * @param contentDescription image description for the accessibility service
 */
@Composable
fun StoryFullScreenIllustrationUDS(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    title: String,
    description: String?,
    bottomButtonStack: ButtonStackContainer?,
    darkTopBarIcons: Boolean = UnifiedDesignSystemTheme.colors.surfaceBaseline.isDarkIcons(),
    testTags: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
) {
    // Same body as FullScreenIllustrationUDS; only here may the description be null.
    FullScreenIllustrationInternal(modifier, painter, contentDescription, title, description, bottomButtonStack, darkTopBarIcons, testTags)
}

/**
 * Shared by both public variants; darkTopBarIcons has no default here, so each caller must supply
 * it.
 */
@Composable
fun FullScreenIllustrationInternal(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    title: String,
    description: String?,
    bottomButtonStack: ButtonStackContainer?,
    darkTopBarIcons: Boolean,
    testTags: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
) {
    // Sets both system bars transparent with icons picked by darkTopBarIcons on every
    // recomposition; only navigation bar padding is applied below, so the image is drawn under the
    // status bar.
    rememberSystemUiController()
        .setSystemBarsColor(color = Color.Transparent, darkIcons = darkTopBarIcons)
    // background comes before navigationBarsPadding, so the baseline colour reaches behind the
    // navigation bar while the content stays above it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
            .navigationBarsPadding(),
    ) {
        Box {
            // FillWidth scales to the full width keeping the aspect ratio, so the height follows
            // the painter and a tall image can run under the bottom column.
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(testTags.image),
                contentScale = ContentScale.FillWidth
            )
        }
        // Aligned to the bottom of the outer Box and declared after the image, so it draws on top
        // of the lower part of the illustration.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            // weight with fill = false makes this box measured after the text and buttons, so it
            // only takes at most the height they leave over and never squeezes them.
            Box(
                modifier = Modifier
                    .background(UnifiedDesignSystemTheme.colors.surfaceTransparentToBaseline)
                    .fillMaxWidth()
                    .weight(1f, false)
            )
            // Solid baseline background keeps the image from showing through behind the headline
            // and buttons.
            Column(
                modifier = Modifier
                    .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
            ) {
                HeadlineGroup(
                    null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .ifThen(bottomButtonStack == null) {
                            Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_3)
                        },
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon(title),
                    text = description,
                    alignment = HeadlineGroupAlignment.Center,
                    testTags = HeadlineGroupTestTag(
                        headingText = testTags.title,
                        captionText = testTags.description
                    )
                )
                // A null button stack renders nothing, leaving the headline as the last element.
                bottomButtonStack?.Composable()
            }
        }
    }
}

@Preview
@Composable
fun FullScreenIllustrationPreview() {
    // The component reads colours and spacing from UnifiedDesignSystemTheme, so previews must be
    // wrapped in it.
    UnifiedDesignSystemTheme {
        FullScreenIllustrationUDSSample()
    }
}

@Composable
internal fun FullScreenIllustrationUDSSample() {
    // Captured here because the Toast in onClick needs a Context.
    val context = LocalContext.current
    FullScreenIllustrationUDS(
        painter = ColorPainter(Color.Green),
        contentDescription = "test",
        title = "This is the title that has a long text",
        description = "This is my text that is two lines long and this text is very beautiful",
        bottomButtonStack = ButtonStackContainer(
            ButtonStackUDSContent(
                text = "Primary",
                onClick = {
                    Toast.makeText(context, "Test", Toast.LENGTH_SHORT).show()
                }
            ),
        ),
    )
}

@Preview
@Composable
fun StoryFullScreenIllustrationPreview() {
    UnifiedDesignSystemTheme {
        StoryFullScreenIllustrationUDSSample()
    }
}

@Composable
internal fun StoryFullScreenIllustrationUDSSample() {
    val context = LocalContext.current
    StoryFullScreenIllustrationUDS(
        painter = ColorPainter(Color.Green),
        contentDescription = "test",
        title = "This is the title that has a long text",
        description = "This is my text that is two lines long and this text is very beautiful",
        bottomButtonStack = ButtonStackContainer(
            ButtonStackUDSContent(
                text = "Primary",
                onClick = {
                    Toast.makeText(context, "Test", Toast.LENGTH_SHORT).show()
                }
            ),
        ),
    )
}
