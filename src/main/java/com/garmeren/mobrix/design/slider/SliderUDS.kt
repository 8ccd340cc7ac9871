package com.garmeren.mobrix.design.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Slider as BaseSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonSize
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * The example values 0..100 with a step of 10 yield 9 inner ticks and 11 selectable positions.
 */
private const val EXAMPLE_SLIDER_DEFAULT_VALUE = 0f
private const val EXAMPLE_STEP_RANGE_MIN_VALUE = 0f
private const val EXAMPLE_STEP_RANGE_MAX_VALUE = 100f
private const val EXAMPLE_STEP_VALUE = 10f

/**
 * A slider component for selecting a value from a range.
 *
 * This overload doesn't include helper texts below the slider. To include helper texts, use the other `SliderUDS`
 * overload.
 *
 * @sample SliderContentExample
 *
 * @param value Current position of the thumb of the slider. This must be in the valueRange.
 * @param stepValue An amount by which the slider value changes when the stepper button is pressed.
 * @param modifier The modifier to be applied to the slider.
 * @param valueRange A range of this slider's discrete allowed values. Values outside the range
 * will be ignored.
 * @param leftLabel An optional label to be displayed above the slider. No label is displayed if null.
 * @param rightLabel An optional value text to be displayed above the slider. No value is displayed if null.
 * @param isValueOnRight Whether the displayed value (rightLabel) should be on the right and the label (leftLabel) on
 * the left. When false, their positions are swapped.
 * @param showButtons Whether the plus / minus buttons should be displayed on the left and right side of the slider.
 * @param showStepper Whether the slider should have the typical slider behaviour, sliding through discrete positions
 * between the minimum and maximum values. If false, the slider behaves as a continuous slider, with the thumb being
 * able to be moved freely between the minimum and maximum positions.
 * @param enabled Whether the slider is enabled.
 * @param sliderUDSTestTag The tags to be used for build tests.
 * @param onValueChange A callback that changes the slider value.
 */
@Composable
fun SliderUDS(
    value: Float,
    stepValue: Float,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    leftLabel: String? = null,
    rightLabel: String? = null,
    isValueOnRight: Boolean = true,
    showButtons: Boolean = true,
    showStepper: Boolean = true,
    leftStepperContentDescription: String? = null,
    rightStepperContentDescription: String? = null,
    enabled: Boolean = true,
    sliderUDSTestTag: SliderUDSTestTag = SliderUDSTestTag(),
    onValueChange: (Float) -> Unit
) {
    // Passing `leftHelper` and `rightHelper` explicitly routes this call to the helper overload.
    // This overload has no such parameters, so it cannot resolve back to itself.
    SliderUDS(
        value = value,
        stepValue = stepValue,
        modifier = modifier,
        valueRange = valueRange,
        leftLabel = leftLabel,
        rightLabel = rightLabel,
        isValueOnRight = isValueOnRight,
        showButtons = showButtons,
        showStepper = showStepper,
        leftStepperContentDescription = leftStepperContentDescription,
        rightStepperContentDescription = rightStepperContentDescription,
        enabled = enabled,
        sliderUDSTestTag = sliderUDSTestTag,
        onValueChange = onValueChange,
        leftHelper = null,
        rightHelper = null
    )
}

/**
 * A slider component for selecting a value from a range.
 *
 * This overload includes optional helper texts below the slider.
 *
 * @sample SliderWithHelperContentExample
 *
 * @param value Current position of the thumb of the slider. This must be in the valueRange.
 * @param stepValue An amount by which the slider value changes when the stepper button is pressed.
 * @param modifier The modifier to be applied to the slider.
 * @param valueRange A range of this slider's discrete allowed values. Values outside the range
 * will be ignored.
 * @param leftLabel An optional label to be displayed above the slider. No label is displayed if null.
 * @param rightLabel An optional value text to be displayed above the slider. No value is displayed if null.
 * @param isValueOnRight Whether the displayed value (rightLabel) should be on the right and the label (leftLabel) on
 * the left. When false, their positions are swapped.
 * @param showButtons Whether the plus / minus buttons should be displayed on the left and right side of the slider.
 * @param showStepper Whether the slider should have the typical slider behaviour, sliding through discrete positions
 * between the minimum and maximum values. If false, the slider behaves as a continuous slider, with the thumb being
 * able to be moved freely between the minimum and maximum positions.
 * @param enabled Whether the slider is enabled.
 * @param sliderUDSTestTag The tags to be used for build tests.
 * @param onValueChange A callback that changes the slider value.
 * @param leftHelper An optional text to be displayed below the leftmost part of the slider, aligned with the leftmost
 * part. No helper text is displayed if null.
 * @param rightHelper An optional text to be displayed below the rightmost part of the slider, aligned with the rightmost
 * part. No helper text is displayed if null.
 */
@Composable
fun SliderUDS(
    value: Float,
    stepValue: Float,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    leftLabel: String? = null,
    rightLabel: String? = null,
    isValueOnRight: Boolean = true,
    showButtons: Boolean = true,
    showStepper: Boolean = true,
    leftStepperContentDescription: String? = null,
    rightStepperContentDescription: String? = null,
    leftHelper: String? = null,
    rightHelper: String? = null,
    enabled: Boolean = true,
    sliderUDSTestTag: SliderUDSTestTag = SliderUDSTestTag(),
    onValueChange: (Float) -> Unit
) {
    // The holder is remembered across recompositions, and the next line overwrites its value on
    // every recomposition. The plus and minus click lambdas therefore read the latest `value` at
    // click time, not the one from the first composition.
    val sliderPosition = remember { mutableStateOf(SliderPosition(value)) }
    sliderPosition.value.value = value
    // Compose's `steps` counts only the discrete positions strictly between the two ends, hence
    // the `- 1`. For example, 0..100 with a step of 10 gives 100 / 10 = 10, minus 1 = 9 inner
    // ticks, which makes 11 positions: 0, 10, …, 100. `toInt()` truncates, so a range that is not
    // a whole multiple of the step loses its last partial step. With the stepper off, 0 steps
    // makes the slider continuous.
    val sliderSteps = if (showStepper) ((valueRange.endInclusive - valueRange.start) / stepValue).toInt() - 1 else 0
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = 0.dp
            )
            .semantics { testTag = sliderUDSTestTag.sliderContainer }
    ) {
        SliderTopLabels(leftLabel, rightLabel, isValueOnRight, sliderUDSTestTag, enabled)

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showButtons) {
                SliderButton(
                    enabled = enabled && valueRange.start < sliderPosition.value.value,
                    stepperContentDescription = leftStepperContentDescription,
                    buttonTestTag = sliderUDSTestTag.minusButton,
                    onValueChange = {
                        onValueChange(
                            maxOf(
                                sliderPosition.value.value - stepValue,
                                valueRange.start
                            )
                        )
                    },
                    image = R.drawable.ui_ic_minus
                )
                // Spacers exist only alongside the buttons, so without buttons the track spans the
                // full row.
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }

            // The thumb keeps the same colour when disabled. Disabled ticks are transparent and
            // both track parts share one colour, which leaves a plain bar.
            val thumbColor = UnifiedDesignSystemTheme.colors.surfaceLight
            // The slider gets the raw `value` and the caller's callback directly, so drags and
            // button taps report through the same `onValueChange`.
            BaseSlider(
                modifier = Modifier
                    .weight(1f)
                    .semantics { testTag = sliderUDSTestTag.sliderLine },
                enabled = enabled,
                value = value,
                onValueChange = onValueChange,
                valueRange = valueRange,
                steps = sliderSteps,
                colors = SliderDefaults.colors(
                    thumbColor = thumbColor,
                    disabledThumbColor = thumbColor,
                    activeTrackColor = UnifiedDesignSystemTheme.colors.solidSelection,
                    inactiveTrackColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
                    disabledActiveTrackColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
                    disabledInactiveTrackColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
                    disabledActiveTickColor = Color.Transparent,
                    disabledInactiveTickColor = Color.Transparent
                )
            )

            if (showButtons) {
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                SliderButton(
                    enabled = enabled && valueRange.endInclusive > sliderPosition.value.value,
                    stepperContentDescription = rightStepperContentDescription,
                    buttonTestTag = sliderUDSTestTag.plusButton,
                    onValueChange = {
                        onValueChange(
                            minOf(
                                sliderPosition.value.value + stepValue,
                                valueRange.endInclusive
                            )
                        )
                    },
                    image = R.drawable.ui_ic_add
                )
            }
        }
        // This row is added even when both helpers are null. It is then an empty full-width Box.
        SliderBottomHelpers(leftHelper, rightHelper, sliderUDSTestTag)
    }
}

@Composable
private fun SliderTopLabels(
    leftLabel: String?,
    rightLabel: String?,
    isValueOnRight: Boolean,
    sliderUDSTestTag: SliderUDSTestTag,
    enabled: Boolean,
) {
    // This Box and its bottom padding are laid out even when both labels are null.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
    ) {
        leftLabel?.let {
            // When `isValueOnRight` is false, this label moves to the end and `rightLabel` moves
            // to the start.
            val valueAlignment = if (isValueOnRight) Alignment.CenterStart else Alignment.CenterEnd
            Text(
                text = leftLabel,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.body2,
                modifier = Modifier
                    .align(valueAlignment)
                    .semantics { testTag = sliderUDSTestTag.leftLabel })
        }
        rightLabel?.let {
            val labelAlignment = if (isValueOnRight) Alignment.CenterEnd else Alignment.CenterStart
            // Only the right-hand text dims when disabled. The left label is always
            // `tintSecondary`.
            val labelColor = if (enabled) {
                UnifiedDesignSystemTheme.colors.tintPrimary
            } else UnifiedDesignSystemTheme.colors.tintSecondary

            Text(
                text = rightLabel,
                color = labelColor,
                style = UnifiedDesignSystemTheme.typography.body2Medium,
                modifier = Modifier
                    .align(labelAlignment)
                    .semantics { testTag = sliderUDSTestTag.rightLabel }
            )
        }
    }
}

@Composable
private fun SliderBottomHelpers(
    leftHelper: String?,
    rightHelper: String?,
    sliderUDSTestTag: SliderUDSTestTag,
) {
    // Both helpers share one full-width Box, pinned to opposite edges. Long texts can overlap
    // because nothing separates them.
    Box(modifier = Modifier.fillMaxWidth()) {
        leftHelper?.let {
            Text(
                text = leftHelper,
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .semantics { testTag = sliderUDSTestTag.leftHelper }
            )
        }
        rightHelper?.let {
            Text(
                text = rightHelper,
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .semantics { testTag = sliderUDSTestTag.rightHelper }
            )
        }
    }
}

/**
 * This is an outlined medium icon button. A null content description leaves the icon without a
 * spoken label.
 */
@Composable
private fun SliderButton(
    enabled: Boolean,
    stepperContentDescription: String?,
    buttonTestTag: String,
    onValueChange: () -> Unit,
    image: Int
) {
    IconButtonUDS(
        image = image,
        onClick = onValueChange,
        contentDescription = stepperContentDescription,
        enabled = enabled,
        size = IconButtonSize.Medium,
        colors = IconButtonUDSDefaults.outlinedButtonColors(),
        modifier = Modifier.semantics { testTag = buttonTestTag },
    )
}

@Preview
@Composable
fun SliderThemePreview() {
    // Every theme renders the same example, one after another in a column.
    AllThemesColumnUDS {
        SliderContentExample()
    }
}

@Preview
@Composable
internal fun SliderContentExample() {
    // The preview owns the state and writes each reported value back, as every caller of
    // `SliderUDS` must.
    var sliderPosition by remember { mutableStateOf(EXAMPLE_SLIDER_DEFAULT_VALUE) }
    val range = EXAMPLE_STEP_RANGE_MIN_VALUE..EXAMPLE_STEP_RANGE_MAX_VALUE
    SliderUDS(
        value = sliderPosition,
        stepValue = EXAMPLE_STEP_VALUE,
        valueRange = range,
        leftLabel = "Value",
        rightLabel = String.format("%.2f €", sliderPosition),
        onValueChange = { sliderPosition = it }
    )
}

@Preview
@Composable
fun SliderWithHelperThemePreview() {
    AllThemesColumnUDS {
        SliderWithHelperContentExample()
    }
}

@Preview
@Composable
internal fun SliderWithHelperContentExample() {
    var sliderPosition by remember { mutableStateOf(EXAMPLE_SLIDER_DEFAULT_VALUE) }
    val range = EXAMPLE_STEP_RANGE_MIN_VALUE..EXAMPLE_STEP_RANGE_MAX_VALUE
    SliderUDS(
        value = sliderPosition,
        stepValue = EXAMPLE_STEP_VALUE,
        valueRange = range,
        leftLabel = "Value",
        rightLabel = String.format("%.2f €", sliderPosition),
        leftHelper = "1 000 EUR",
        rightHelper = "100 000 EUR",
        onValueChange = { sliderPosition = it }
    )
}
