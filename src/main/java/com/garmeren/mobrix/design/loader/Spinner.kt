package com.garmeren.mobrix.design.loader

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.launch

/**
 * Shows a Spinner which animates between different [state]s. When the [state] argument is
 * [SpinnerState.Loading], the spinner animates using a [CircularProgressIndicatorUDS].
 *
 * @param modifier The modifier to be applied to the Spinner
 * @param state Represents the state in which the Spinner can be used
 * @param size The size of the Spinner. See [SpinnerSize].
 * @param style The style of the Spinner. See [SpinnerStyle].
 */
@Composable
fun SpinnerUDS(
    modifier: Modifier = Modifier,
    state: SpinnerState = SpinnerDefaults.StateLoading,
    size: SpinnerSize = SpinnerDefaults.SizeSmall,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
    style: SpinnerStyle = SpinnerStyle.Default,
    successImageContentDescription: String? = null,
    dangerImageContentDescription: String? = null,
    testTags: SpinnerUDSTestTags = SpinnerUDSTestTags()
) {
    // Each state draws a different composable. Any state not listed here draws nothing.
    when (state) {
        SpinnerState.Loading -> {
            CircularProgressIndicatorUDS(
                modifier = modifier
                    .size(size.value)
                    .testTag(testTags.indicator),
                color = SpinnerDefaults.color(style = style),
                strokeWidth = size.strokeWidth,
                strokeCap = strokeCap
            )
        }

        SpinnerState.Success -> {
            SpinnerCircle(
                modifier = modifier,
                size = size,
                color = SpinnerDefaults.successColor(style = style),
                icon = R.drawable.ui_ic_spinner_checkmark,
                imageContentDescription = successImageContentDescription
            )
        }

        SpinnerState.Danger -> {
            SpinnerCircle(
                modifier = modifier,
                size = size,
                color = SpinnerDefaults.dangerColor(style = style),
                icon = R.drawable.ui_ic_spinner_close,
                imageContentDescription = dangerImageContentDescription
            )
        }

        else -> {}
    }
}

/**
 * Shows a Spinner which animates between different [state]s. Where a text might be needed in
 * conjunction with the Spinner, use this. When the [state] argument is
 * [SpinnerState.Loading], the spinner animates using a [CircularProgressIndicatorUDS].
 *
 * @param label The label to be shown under the Spinner
 * @param modifier The modifier to be applied to the Spinner
 * @param labelTextStyle The label text style to be applied to the Spinner's label.
 * @param state Represents the state in which the Spinner can be used
 * @param size The size of the Spinner. See [SpinnerSize].
 * @param style The style of the Spinner. See [SpinnerStyle].
 * @param labelColor Color to be applied to the label
 */
@Composable
fun SpinnerUDS(
    label: String,
    modifier: Modifier = Modifier,
    labelTextStyle: TextStyle = SpinnerDefaults.LabelTextStyle,
    state: SpinnerState = SpinnerDefaults.StateLoading,
    size: SpinnerSize = SpinnerDefaults.SizeSmall,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
    style: SpinnerStyle = SpinnerStyle.Default,
    labelColor: Color = SpinnerDefaults.labelColor(style = style),
    successImageContentDescription: String? = null,
    testTags: SpinnerUDSTestTags = SpinnerUDSTestTags()
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spinner is centered horizontally, while any other child of this column keeps the
        // Start alignment.
        SpinnerUDS(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            state = state,
            size = size,
            strokeCap = strokeCap,
            style = style,
            successImageContentDescription = successImageContentDescription,
            testTags = testTags
        )
        // The label and its spacer appear only while loading. Success and Danger show the circle
        // alone.
        if (state == SpinnerState.Loading) {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_25))
            Text(
                text = label,
                color = labelColor,
                modifier = Modifier.testTag(testTags.label),
                style = labelTextStyle
            )
        }
    }
}

@Composable
fun SpinnerCircle(
    modifier: Modifier = Modifier,
    size: SpinnerSize,
    color: Color,
    @DrawableRes icon: Int,
    imageContentDescription: String? = null,
) {
    // Both values start at 0, so the first frame shows no arc and an invisible icon.
    val degree: MutableState<Float> = remember { mutableStateOf(0f) }

    val alpha: MutableState<Float> = remember { mutableStateOf(0f) }

    // The constant key starts the animation once, when this circle enters composition; recomposing
    // with a new size or color does not replay it.
    LaunchedEffect(key1 = "") {
        launch {
            // One 800 ms tween from 0 to 1 drives both the arc sweep and the icon fade. At 400 ms
            // (value 0.5, linear) the arc covers 180 degrees and the icon is at alpha 0.5.
            animate(
                initialValue = ANIMATE_FROM,
                targetValue = ANIMATE_TO,
                animationSpec = tween(ANIMATION_DURATION)
            ) { value, _ ->
                degree.value = FULL_ROTATION_ANGLE * value
                // The icon fades in at the same rate as the ring closes.
                alpha.value = value
            }
        }
    }

    Box(
        modifier = modifier.size(size.value),
        contentAlignment = Alignment.TopStart
    ) {
        // The inset of half the stroke width keeps the stroke, which is centered on the arc path,
        // inside the box. A 4 dp stroke gives a 2 dp inset.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .progressSemantics()
                .padding(size.strokeWidth / 2)
        ) {
            // Starting at -90 degrees puts the arc's start at the top. A positive sweep grows it
            // clockwise until the ring closes at 360.
            drawArc(
                color = color,
                startAngle = ARC_STARTING_ANGLE,
                sweepAngle = degree.value,
                useCenter = false,
                style = Stroke(
                    width = size.strokeWidth.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
        // The icon sits centered over the ring and is drawn in the same color as the arc.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = imageContentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(alpha = alpha.value)
                .scale(size.iconScale),
            tint = color
        )
    }
}

/**
 * The preview holds the state in a remembered value, but nothing here changes it, so it always
 * shows the loading spinner.
 */
@Preview
@Composable
fun SpinnerUDSExample() {
    val state = remember { mutableStateOf(SpinnerState.Loading) }

    SpinnerUDS(
        label = stringResource(id = R.string.ui_label_loading),
        state = state.value,
        size = SpinnerSize.Big
    )
}

/**
 * Duration in milliseconds.
 */
private const val ANIMATION_DURATION = 800
private const val ANIMATE_FROM = 0.0f
private const val ANIMATE_TO = 1.0f
/**
 * The sweep angle in degrees when the animation value reaches 1.
 */
private const val FULL_ROTATION_ANGLE = 360
private const val ARC_STARTING_ANGLE = -90f
