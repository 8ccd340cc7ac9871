/*
 * Shows a countdown row that pairs a wrapping caption with a small progress pill, plus a preview
 * that animates a two-minute timer. CountdownUDS does not compute anything: the caller passes an
 * already formatted time string and a progress fraction, which go straight to PillUDS. The example
 * keeps remaining seconds in remembered state, decrements it once per second from a coroutine, and
 * derives both the label and the progress from that state on each recomposition.
 */
package com.garmeren.mobrix.design.countdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * @param clockwise determines if the pill's progress runs clockwise or counter-clockwise
 */
@Composable
fun CountdownUDS(
    description: String,
    timeLeft: String,
    progress: Float,
    modifier: Modifier = Modifier,
    alignment: CountdownAlignment = CountdownAlignment.CENTER,
    pillStyle: PillStyle = PillUDSDefaults.infoStyle(),
    clockwise: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(
        start = UnifiedDesignSystemTheme.spaces.padding_2_0,
        top = UnifiedDesignSystemTheme.spaces.padding_2_5,
        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
        bottom = UnifiedDesignSystemTheme.spaces.padding_2_5,
    ),
    testTags: CountdownUDSTestTags = CountdownUDSTestTags(),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .testTag(testTags.container),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = when (alignment) {
            // CENTER packs the caption and pill together in the middle of the full-width row.
            CountdownAlignment.CENTER -> Arrangement.Center
            // Because the row fills the width, SpaceBetween puts the caption at the start edge and
            // the pill at the end edge.
            CountdownAlignment.LEFT -> Arrangement.SpaceBetween
        }
    ) {
        // The weight measures this text after the pill, so a long caption wraps inside the
        // leftover width instead of pushing the pill out. With fill false, a short caption keeps
        // its natural width, so the arrangement still has space to distribute.
        Text(
            description,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag(testTags.text),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption1,
        )

        // The start padding keeps a gap between the pill and a caption that fills all its allowed
        // width.
        PillUDS(
            timeLeft,
            progress,
            modifier = Modifier
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .testTag(testTags.pill),
            style = pillStyle,
            size = PillSize.Small,
            clockwise = clockwise,
        )
    }
}

@Composable
private fun CountdownUDSExample() {
    // Reading this state during composition means each decrement recomposes the label and progress
    // below.
    var countdown by remember { mutableStateOf(120) } // 2 minutes in seconds
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For example, 75 seconds splits into 1 minute and 15 seconds, which formats as
            // "1:15".
            val formattedTime = countdown.toDuration(DurationUnit.SECONDS).toComponents { minutes, seconds, _ ->
                String.format("%d:%02d", minutes, seconds)
            }

            CountdownUDS(
                description = "is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s",
                timeLeft = formattedTime,
                progress = 1 - (countdown / 120f), // Progress goes from 0.0 to 1.0
                alignment = CountdownAlignment.LEFT,
            )
        }

        Spacer(Modifier.size(16.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CountdownUDS(
                description = "This is my short massage",
                timeLeft = "1:00",
                progress = 0.1f,
                alignment = CountdownAlignment.CENTER,
            )
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // The Unit key starts the loop once, when the example enters composition. The remembered scope
    // is cancelled when the example leaves composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            // The loop stops at zero, so the count never goes negative and progress never goes
            // above 1.
            while (countdown > 0) {
                // One decrement per 1000 ms means the 120 steps take about two minutes.
                delay(1000)
                countdown--
            }
        }
    }
}


@Preview
@Composable
fun CountdownUDSExamplePreview() {
    // Renders the example once for each theme.
    AllThemesColumnUDS {
        CountdownUDSExample()
    }
}
