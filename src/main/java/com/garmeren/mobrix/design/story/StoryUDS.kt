package com.garmeren.mobrix.design.story

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.fullscreenillustration.StoryFullScreenIllustrationUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The divisor of the box width that sets the back-tap area.
 */
private const val PRESS_AREA_DIVIDER = 4
/**
 * The longest press, in milliseconds, that still counts as a tap.
 */
private const val PRESS_THRESHOLD_TIME = 200

/**
 * Full screen story in which a list of [Story] are presented.
 *
 * Each [Story] will be displayed for a given time ([Story.durationMs]). A progress indicator
 * showcases the time left for the current story. After the current story duration is over, the
 * next [Story] is displayed. If this was the last story, then [onDismissRequest] will be called.
 *
 * A story can be manually skipped to the previous/next by tapping on the left/right side of the
 * screen.
 *
 * The user can close the story by tapping on an 'x' from the top right corner of the screen.
 *
 * @param stories a list of stories.
 * @param closeContentDescription the content description for the close button.
 * @param modifier a modifier to be used.
 * @param onDismissRequest called whenever the user closes the story.
 */
@Composable
public fun StoryUDS(
    stories: List<Story>,
    closeContentDescription: String?,
    modifier: Modifier = Modifier,
    tags: StoryUDSTestTags = StoryUDSTestTags(),
    onDismissRequest: () -> Unit,
) {
    var isPressed by remember { mutableStateOf(false) }
    var storyIndex by remember { mutableStateOf(0) }
    var running by remember { mutableStateOf(false) }
    // The stories list must not be empty, because stories[storyIndex] throws for an empty list.
    val story = stories[storyIndex]
    val space1 = UnifiedDesignSystemTheme.spaces.padding_1_5
    // The pill width uses these spaces, for example with 3 stories two padding_1_25 gaps and two
    // padding_1_5 edges are subtracted before dividing by 3.
    val space2 = UnifiedDesignSystemTheme.spaces.padding_1_25

    // Screen width minus the outer paddings and the gaps between pills, shared by all pills.
    val width = (LocalConfiguration.current.screenWidthDp.dp - space1 * 2 - space2 * (stories.size - 1)) / stories.size

    // Running starts false and is set true once after the first composition. The Unit key means
    // this never runs again on recomposition.
    LaunchedEffect(Unit) {
        running = true
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // This is the box width in pixels, which matches offset.x. It shadows the dp pill
                // width declared above.
                val width = size.width
                // A press shorter than PRESS_THRESHOLD_TIME counts as a tap and changes story. A
                // longer hold only sets isPressed while held and leaves the index unchanged.
                detectTapGestures(
                    onPress = { offset ->
                        val startTime = System.currentTimeMillis()
                        isPressed = true
                        tryAwaitRelease()
                        if (System.currentTimeMillis() - startTime < PRESS_THRESHOLD_TIME) {
                            // Only the left quarter of the box steps back and everything to its
                            // right steps forward. For a 1080 px wide box the boundary sits at 270
                            // px.
                            if (offset.x > width / PRESS_AREA_DIVIDER) {
                                // A forward tap on the last story keeps the index and does not
                                // call onDismissRequest. Only a finished pill or the close icon
                                // dismisses.
                                storyIndex = if (storyIndex + 1 >= stories.size) {
                                    storyIndex
                                } else {
                                    storyIndex + 1
                                }
                            } else {
                                // A back tap on the first story keeps index 0.
                                storyIndex = if (storyIndex - 1 < 0) {
                                    storyIndex
                                } else {
                                    storyIndex - 1
                                }
                            }
                        }

                        isPressed = false
                    },
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The page is drawn first so the progress row and close icon stay on top of it.
        story.page()

        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A padding_1_25 spacer is placed before every pill, including the first.
                stories.forEachIndexed { index, it ->
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_25))

                    // Pills before the current index are marked completed, and only the current
                    // one gets isCurrentProgress.
                    ProgressPill(
                        running = running,
                        isPressed = isPressed,
                        isCurrentProgress = storyIndex == index,
                        completed = index < storyIndex,
                        modifier = Modifier
                            .width(width)
                            .testTag(tags.progressSegments + index),
                        duration = it.durationMs,
                        onFinished = {
                            if (storyIndex + 1 >= stories.size) {
                                // The last pill finishing ends the whole story flow.
                                onDismissRequest()
                            } else {
                                storyIndex++
                            }
                        },
                    )
                }
            }

            // Closing calls onDismissRequest directly, whatever story is showing.
            Icon(
                modifier = Modifier
                    .testTag(tags.closeButton)
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_5, top = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    .clickable(onClick = onDismissRequest)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3),
                painter = painterResource(R.drawable.ui_ic_close),
                contentDescription = closeContentDescription,
                tint = UnifiedDesignSystemTheme.colors.tintAction,
            )
        }
    }
}

//region Previews ------------------------------------------------------------------------------
@Composable
private fun StoryUDSSample() {
    val context = LocalContext.current
    // The preview builds six one-second stories, so it dismisses after about six seconds with no
    // taps.
    val stories = (0..5).map {
        Story(
            durationMs = 1000,
            page = {
                StoryFullScreenIllustrationUDS(
                    painter = ColorPainter(Color.Green),
                    contentDescription = "test",
                    title = "This is the title that has a long text $it",
                    description = "This is my text that is two lines long and this text is very beautiful",
                    bottomButtonStack = ButtonStackContainer(
                        primary = ButtonStackUDSContent(
                            text = "Primary",
                            onClick = {
                                Toast.makeText(
                                    context,
                                    "TEST",
                                    Toast.LENGTH_SHORT,
                                ).show()
                            },
                        ),
                    ),
                )
            },
        )
    }

    StoryUDS(
        stories = stories,
        closeContentDescription = null,
        onDismissRequest = {
            Toast.makeText(
                context,
                "TEST",
                Toast.LENGTH_SHORT,
            ).show()
        },
    )
}

@Preview
@Composable
internal fun StoryUDSPreview() {
    UnifiedDesignSystemTheme {
        StoryUDSSample()
    }
}
//endregion
