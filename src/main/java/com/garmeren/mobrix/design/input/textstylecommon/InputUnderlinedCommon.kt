/*
 * Builds a Compose decoration for an underlined text input: a floating label, a placeholder,
 * optional leading and trailing content, the inner field, an underline and a bottom row for a
 * message and a counter. UnderlineFieldDecoration runs everything inside one transition keyed on
 * the input phase. That transition supplies the underline's start and end values and a progress
 * value. Progress moves and restyles the label through labelDecoration, and it fades in the
 * placeholder and the field. The leading area's drawn width is kept in remembered state, so the
 * collapsed label can shift left over that area.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.Indicator
import com.garmeren.mobrix.design.input.base.InputPhase
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.base.TextInputUDSTransitionScope
import com.garmeren.mobrix.design.input.base.indicatorColor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ContentDecoration
import kotlin.math.abs

/**
 * Layout id given to the label's box in labelDecoration.
 */
const val LABEL_ID = "InputLabel"

@Composable
fun UnderlineFieldDecoration(
    innerField: @Composable () -> Unit,
    inputPhase: InputPhase,
    label: String,
    valueText: String,
    state: TextInputState,
    mandatory: Boolean,
    message: (@Composable () -> Unit)?,
    placeHolder: String?,
    showCounter: Boolean,
    enabled: Boolean,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    maxLength: Int,
    onClearValueClicked: () -> Unit,
    showClearButton: Boolean,
    showTrailingStateIcon: Boolean,
    isFocused: Boolean,
    showClearButtonOnlyWhenFocused: Boolean,
    showLabel: Boolean,
    testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    shouldLabelDisappear: Boolean = false,
    horizontalPaddings: Boolean = true,
) {
    // All content is built inside the transition lambda, so it recomposes as indicatorStart,
    // indicatorEnd and progress change with inputPhase.
    TextInputUDSTransitionScope.Transition(inputPhase) { indicatorStart: Float, indicatorEnd: Float, progress: Float ->
        Column(
            modifier = Modifier
                .padding(
                    horizontal = if (horizontalPaddings) {
                        UnifiedDesignSystemTheme.spaces.padding_2_0
                    } else {
                        0.dp
                    },
                    vertical = 0.dp,
                )
                .testTag(testTags.container),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The collapsed label uses caption2, so its sp line height is converted to dp with the
            // current density to size the label's upward move.
            val captionLineHeight =
                with(LocalDensity.current) { UnifiedDesignSystemTheme.typography.caption2.lineHeight.toDp() }
            // The vertical distance the label travels when fully collapsed: one caption line plus
            // padding_0_5. For example, a 16dp line plus a 4dp gap gives 20dp.
            val labelCollapsedOffset =
                captionLineHeight + UnifiedDesignSystemTheme.spaces.padding_0_5
            if (showLabel) {
                // Reserves room above the row for the raised label, plus 5dp. When showLabel is
                // false, no room is reserved.
                Spacer(modifier = Modifier.height(5.dp + labelCollapsedOffset))
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Width of the leading area, used to shift the collapsed label
                val labelOffsetState = remember { mutableStateOf(0f) }
                // size.width is written into the state during drawing, and labelDecoration reads
                // it during composition. The first composition therefore sees 0f, and the write
                // schedules a recomposition with the real width in pixels.
                Box(
                    modifier = Modifier.drawWithContent {
                        labelOffsetState.value = size.width
                        drawContent()
                    }
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The leading content and its spacer appear only when leading is non-null.
                        // With no leading content the box measures 0 wide, so the label is not
                        // shifted.
                        leading?.apply {
                            leading()
                            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))
                        }
                    }
                }
                // weight(1f) gives the label, placeholder and field all the row width left after
                // the leading and trailing content.
                Box(modifier = Modifier.weight(1.0f)) {
                    Box {
                        // labelDecoration returns a composable lambda, which is invoked right away
                        // so the label is stacked in the same Box as the placeholder.
                        if (showLabel) {
                            labelDecoration(
                                labelCollapsedOffset,
                                labelOffsetState.value,
                                enabled,
                                progress,
                                { Label(mandatory, label, testTags.topLabel) },
                                shouldLabelDisappear
                            )()
                        }
                        // The placeholder fades with progress. Without a label, the placeholder
                        // carries the topLabel test tag instead.
                        PlaceHolder(
                            valueText,
                            placeHolder,
                            modifier = Modifier
                                .alpha(progress)
                                .then(if (showLabel) Modifier else Modifier.testTag(testTags.topLabel)),
                        )
                    }
                    // propagateMinConstraints passes the full-width minimum to the inner field.
                    // alpha(progress) hides the field at progress 0.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterStart)
                            .alpha(progress),
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = true,
                    ) {
                        if (leading != null) {
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                        innerField()
                    }
                }
                TrailingIcon(
                    state,
                    valueText,
                    showClearButton,
                    onClearValueClicked,
                    showTrailingStateIcon,
                    enabled,
                    testTags.rightButton,
                    isFocused,
                    showClearButtonOnlyWhenFocused = showClearButtonOnlyWhenFocused,
                )
                // Caller-supplied trailing content is shown only in the Danger and Default states.
                // In any other state only TrailingIcon is drawn.
                if (state == TextInputState.Danger || state == TextInputState.Default) trailing?.invoke()
            }
            Spacer(Modifier.height(2.dp))

            // The underline spans indicatorStart to indicatorEnd from the transition. Its color
            // comes from the enabled flag, the state and the focus.
            Indicator(
                indicatorStart,
                indicatorEnd,
                indicatorColor(enabled, state, isFocused).value,
                testTags.underlineElement,
            )
            // The counter counts characters of valueText, so 7 characters with maxLength 20 shows
            // "7/20".
            BottomText(state, showCounter, valueText.length, maxLength, testTags, message)

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        }
    }
}

/**
 * Progress 0 leaves the label in its resting position inside the field. Progress 1 moves it up by
 * labelCollapsedOffset and left by the full leading width. For example, a 48px leading area at
 * density 2 is 24dp, so progress 0.5 gives xOffset -12dp and yOffset at minus half of
 * labelCollapsedOffset.
 */
private fun labelDecoration(
    labelCollapsedOffset: Dp,
    horizontalLabelOffset: Float,
    enabled: Boolean,
    labelProgress: Float,
    content: @Composable () -> Unit,
    shouldLabelDisappear: Boolean
): @Composable () -> Unit {
    return {
        // horizontalLabelOffset arrives in pixels from the drawn width, so it is converted to dp
        // before the offset is applied.
        val horizontalOffset = with(LocalDensity.current) { horizontalLabelOffset.toDp() }
        val xOffset = -horizontalOffset * labelProgress
        val yOffset = -labelCollapsedOffset * labelProgress
        Box(modifier = Modifier
            .layoutId(LABEL_ID)
            .offset(xOffset, yOffset)
        ) {
            // When shouldLabelDisappear is set, the alpha animates toward |1 - progress|, so the
            // label fades out as it collapses: 0 gives 1, and 1 gives 0. The abs keeps the target
            // non-negative if progress passes 1; for example, 1.1 gives 0.1.
            val labelAlpha = if (shouldLabelDisappear) {
                animateFloatAsState(targetValue = abs(1f - labelProgress)).value
            } else {
                1f
            }
            // Color and typography blend from the tertiary tint and body2 with a 20sp line at
            // progress 0 to the secondary tint and caption2 at progress 1. When disabled,
            // disabledAlpha replaces labelAlpha entirely.
            ContentDecoration(
                contentColor = lerp(
                    UnifiedDesignSystemTheme.colors.tintTertiary,
                    UnifiedDesignSystemTheme.colors.tintSecondary,
                    labelProgress
                ),
                typography = lerp(
                    UnifiedDesignSystemTheme.typography.body2.copy(lineHeight = 20.sp),
                    UnifiedDesignSystemTheme.typography.caption2,
                    labelProgress,
                ),
                contentAlpha = if (!enabled) UnifiedDesignSystemTheme.colors.disabledAlpha
                else labelAlpha,
                content = content,
            )
        }
    }
}


@Composable
private fun PlaceHolder(
    text: String,
    placeHolder: String?,
    modifier: Modifier,
) {
    // A placeholder is drawn only while the value is empty and a placeholder was given.
    if (text.isEmpty() && placeHolder != null) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier,
        ) {
            // body2 with a 20sp line height matches the label's resting style at progress 0.
            Text(
                text = placeHolder,
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.body2.copy(lineHeight = 20.sp),
            )
        }
    }
}

@Composable
private fun BottomText(
    state: TextInputState,
    showCounter: Boolean,
    textLength: Int,
    maxLength: Int,
    tag: TextInputUDSTestTag,
    message: (@Composable () -> Unit)?,
) {
    // Neither spacing nor a row is added when there is no message and no counter.
    if (message != null || showCounter) {
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Message text is styled as caption2 in a color that depends on the state.
            ContentDecoration(
                contentColor = state.messageContentColor(),
                typography = UnifiedDesignSystemTheme.typography.caption2,
            ) {
                // The message takes all remaining width, so the counter keeps its natural width at
                // the right end. The spacer below keeps at least padding_4 between them.
                Box(modifier = Modifier
                    .semantics(mergeDescendants = false) { testTag = tag.leftHelperText }
                    .weight(1.0f)
                ) {
                    message?.invoke()
                }
                Spacer(modifier = Modifier.defaultMinSize(minWidth = UnifiedDesignSystemTheme.spaces.padding_4))
                if (showCounter) {
                    Text(
                        "$textLength/$maxLength",
                        modifier = Modifier
                            .semantics(mergeDescendants = false) { testTag = tag.rightHelperText },
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    )
                }
            }
        }
    }
}

@Composable
internal fun Label(mandatory: Boolean, label: String, labelTestTag: String) {
    // The label text stays on one line and ellipsizes. When mandatory, an asterisk icon in the
    // danger color follows a 2dp gap, with a content description for accessibility.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.testTag(labelTestTag),
    ) {
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Spacer(modifier = Modifier.width(2.dp))
        if (mandatory) {
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_asterix),
                contentDescription = stringResource(R.string.ui_textinput_mandatory),
                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0),
                tint = UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }
    }
}

@Composable
fun InputUnderlinedCommonPreview() {
    AllThemesColumnUDS {
    }
}
