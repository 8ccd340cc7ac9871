/*
 * Draws a text input's underline and picks its colour from the input state. Indicator stacks a
 * full-width line in the primary border colour with a second line whose width fraction and colour
 * come from the caller. indicatorColor supplies that colour as a Compose State, either animated or
 * fixed to a faded primary. Both read theme colours, so they must run in composition.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.drawIndicatorLine

/**
 * indicatorHeight becomes the dp thickness of both lines, and indicatorWidth is a 0..1 fraction of
 * the available width.
 */
@Composable
fun Indicator(
    indicatorHeight: Float,
    indicatorWidth: Float,
    indicatorColor: Color,
    testTag: String
) {
    // layoutId lets a ConstraintLayout parent place this column by INDICATOR_ID, and the bottom
    // padding is a fixed 2 dp.
    Column(
        modifier = Modifier
            .testTag(testTag)
            .layoutId(INDICATOR_ID)
            .padding(
                top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                bottom = 2.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Full-width base line; the coloured line on top covers the given width fraction.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .fillMaxWidth()
                .drawIndicatorLine(
                    lineWidth = indicatorHeight.dp,
                    color = UnifiedDesignSystemTheme.colors.borderRegularPrimary
                )
        )
        // fillMaxWidth takes a fraction, so an indicatorWidth of 0.5 gives a centred line half as
        // wide.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .fillMaxWidth(indicatorWidth)
                .drawIndicatorLine(
                    lineWidth = indicatorHeight.dp,
                    color = indicatorColor
                )
        )
    }
}

@Composable
fun indicatorColor(
    animate: Boolean,
    state: TextInputState,
    useAccent: Boolean
): State<Color> {
    val accentColor = UnifiedDesignSystemTheme.colors.borderRegularAccent
    val primary = UnifiedDesignSystemTheme.colors.borderRegularPrimary
    val success = UnifiedDesignSystemTheme.colors.solidSuccess
    val danger = UnifiedDesignSystemTheme.colors.solidDanger
    val disabledPrimary = primary.copy(alpha = ContentAlpha.disabled)

    // Danger is the starting value, so the Danger branch assigns nothing. Default and Loading use
    // accent when useAccent is true, and primary otherwise.
    var color = danger
    when (state) {
        TextInputState.Danger -> {}
        TextInputState.Default, TextInputState.Loading -> {
            color = if (useAccent) {
                accentColor
            } else {
                primary
            }
        }
        TextInputState.Success -> {
            color = success
        }
    }
    // animateColorAsState tweens from the previous target to the new colour over
    // ANIMATION_DURATION, 300 ms.
    return if (animate) {
        animateColorAsState(
            targetValue = color,
            animationSpec = tween(BasicTextInputUDS.ANIMATION_DURATION)
        )
    } else {
        // Without animation the state is ignored and the disabled-alpha primary is returned, held
        // in a remembered State.
        rememberUpdatedState(disabledPrimary)
    }
}

private const val INPUT_STATE_TRANSITION = "InputStateTransition"
private const val LABEL_PROGRESS_TRANSITION = "LabelProgressTransition"
private const val INDICATOR_WIDTH_TRANSITION = "IndicatorWidthTransition"
private const val INDICATOR_ID = "InputIndicator"
