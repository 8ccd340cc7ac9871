package com.garmeren.mobrix.design.button

import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.ResistanceConfig
import androidx.compose.material.Text
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.location.dpToPx
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import kotlin.math.roundToInt

private const val ALPHA_SWIPING = 0.6f
private const val PERCENT_ALPHA_CHANGE = 0.5f
private const val SUCCESS_PERCENT = 0.7f

/***********
 * A Swiper component that can be used to swipe and execute an action (like a payment).
 * An overloaded function to allow for showing a different label and helper text in the success state,
 * as well as a tutorial animation for users on the knob.
 *
 * @param label is the main text to be shown to the user; what they need to do. i. e. 'Swipe and execute payment'.
 * @param labelSuccess is the main text to be shown to the user in the Success state. i. e. Payment successful'.
 * @param modifier modifier application for the container of the component.
 * @param helperText is the secondary text (shown in lighter style) that shows details about the action. i. e. '*Agreement'.
 * @param showKnobTutorialAnimation will show an animation in the knob to indicate it's a swipable element. True by default.
 * @param enabled is the boolean of whether the component is enabled or disabled.
 * @param helperTextSuccess is the secondary text to display in the Success state.
 * @param swiperState is of type SwiperStateUDS and shows the current state of the component (Default or Swiped)
 * @param testTags are the testTags for all the elements.
 * @param onSwiped is the callback that is executed when the user swipes the knob all the way through.
 *
 * ***************/
@Composable
fun SwiperUDS (
    label: String,
    labelSuccess: String,
    modifier: Modifier = Modifier,
    helperText: String? = null,
    helperTextSuccess: String? = null,
    showKnobTutorialAnimation: Boolean = true,
    enabled: Boolean = true,
    swiperState: SwiperStateUDS = rememberSwiperStateUDS(state = SwiperState.Default),
    testTags: SwiperUDSTestTags = SwiperUDSTestTags(),
    onSwiped: () -> Unit
) {
    // The success texts and the tutorial flag are passed through unchanged.
    SwiperInternal(
        swiperState = swiperState,
        onSwiped = onSwiped,
        modifier = modifier,
        enabled = enabled,
        testTags = testTags,
        label = label,
        labelSuccess = labelSuccess,
        helperText = helperText,
        helperTextSuccess = helperTextSuccess,
        showKnobTutorialAnimation = showKnobTutorialAnimation
    )
}

/***********
 * A Swiper component that can be used to swipe and execute an action (like a payment)
 * Same as above but without labelSuccess, helperTextSuccess, and showTutorialAnimation
 * *************/
@Composable
fun SwiperUDS (
    label: String,
    modifier: Modifier = Modifier,
    helperText: String? = null,
    enabled: Boolean = true,
    swiperState: SwiperStateUDS = rememberSwiperStateUDS(state = SwiperState.Default),
    testTags: SwiperUDSTestTags = SwiperUDSTestTags(),
    onSwiped: () -> Unit
) {
    // Label and helper text double as their success versions, so the text does not change when the
    // swipe completes. The tutorial nudge is always off.
    SwiperInternal(
        swiperState = swiperState,
        onSwiped = onSwiped,
        modifier = modifier,
        enabled = enabled,
        testTags = testTags,
        label = label,
        labelSuccess = label,
        helperText = helperText,
        helperTextSuccess = helperText,
        showKnobTutorialAnimation = false
    )
}

@Composable
private fun SwiperInternal (
    swiperState: SwiperStateUDS,
    onSwiped: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    testTags: SwiperUDSTestTags,
    label: String,
    labelSuccess: String,
    helperText: String?,
    helperTextSuccess: String?,
    showKnobTutorialAnimation: Boolean
) {
    // This effect is composed only while the swipeable animation runs. When the animation ends,
    // the condition turns false and onDispose fires, which is where a settled swipe is committed.
    // It also fires if the swiper leaves composition mid-animation.
    if(swiperState.swipableState.isAnimationRunning) {
        DisposableEffect(Unit){
            onDispose {
                // The check that our state is still Default makes the commit happen once. After
                // it, currentValue is Swiped and later disposals skip onSwiped.
                if(
                    swiperState.currentValue == SwiperState.Default
                    &&
                    swiperState.swipableState.currentValue == SwiperState.Swiped
                ) {
                    swiperState.currentValue = SwiperState.Swiped
                    onSwiped()
                }
            }
        }
    }

    // This padding is applied on every side of the knob, so the track loses twice this value plus
    // the knob size.
    val squirclePaddingDp = UnifiedDesignSystemTheme.spaces.padding_0_5
    val haptic = LocalHapticFeedback.current
    // derivedStateOf turns the changing fraction into a boolean, so readers recompose only when
    // 0.7 is crossed. This matches the FractionalThreshold passed to swipeable, so the success
    // colors show from the point where a release settles on Swiped.
    val reachedLastThird = remember(swiperState) {
        derivedStateOf { swiperState.currentFraction >= SUCCESS_PERCENT }// 70% threshold
    }
    // Keyed on the boolean, so the haptic fires each time the knob crosses into the last part, not
    // on every frame. Dropping back and crossing again vibrates again. No vibration happens once
    // swiped.
    LaunchedEffect(reachedLastThird.value) {
        if(swiperState.currentValue != SwiperState.Swiped && reachedLastThird.value) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    // max width is 300dp
    val modifier = modifier.widthIn(max = 300.dp)

    BoxWithConstraints(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                if (!enabled) {
                    disabled()
                }
            },
        propagateMinConstraints = false
    ) {
        val knobSize = UnifiedDesignSystemTheme.spaces.padding_5_5
        val sizeOfContainerInDp = maxWidth

        val sizeOfKnobInPx = constraints.maxWidth.toFloat()
        // container width minus the knob size and the padding on each side of the knob
        val knobPaddedSizeInPx = sizeOfKnobInPx - dpToPx(LocalContext.current, squirclePaddingDp * 2 + knobSize)
        // The Swiped anchor position. For example, with a maxWidth of 900 px and 52 dp of padding
        // plus knob at density 3 (156 px), this is 744 px. It must differ from 0f, since with
        // equal keys mapOf keeps only the later entry.
        val maxSwipeDistanceInPx = knobPaddedSizeInPx

        /***
         * anchors is a map required in .swipeable() material component
         * each item is Float position where the knob will lock to, and state associated with that anchor
         * maxSwipeDistanceInPx is the last element and means that if the handle reaches that Float point,
         * the swiper state is Swiped and it will stay shifted to the right.
         */
        val anchors = mapOf(
            0f to SwiperState.Default,
            maxSwipeDistanceInPx to SwiperState.Swiped,
        )

        // Border and shadow come before clip in the chain, so the circular clip does not cut them
        // off. When disabled, none of the three is applied.
        val clipModifier = Modifier
            .ifThen(enabled) {
                Modifier
                    .border(
                        1.dp,
                        UnifiedDesignSystemTheme.colors.borderRegularInverted,
                        CircleShape
                    )
                    .shadow(
                        elevation = 2.dp,
                        spotColor = UnifiedDesignSystemTheme.colors.surfaceInverted.copy(alpha = 0.16f), // Shadow color with some transparency
                        ambientColor = UnifiedDesignSystemTheme.colors.surfaceInverted.copy(alpha = 0.04f),
                        shape = CircleShape // Use CircleShape for rounded shadow
                    )
                    .background(UnifiedDesignSystemTheme.colors.surfaceLight)
            }
            .width(sizeOfContainerInDp)
            .clip(CircleShape)

        // disable the swipable element when
        // not enabled (disabled param)
        // or when it's already swiped all the way.
        val swipeableModifier =
            clipModifier
                .swipeable(
                    state = swiperState.swipableState, anchors = anchors, orientation = Orientation.Horizontal,
                    enabled = enabled && swiperState.currentValue == SwiperState.Default,
                    thresholds = { _, _ -> FractionalThreshold(SUCCESS_PERCENT) },
                    resistance = ResistanceConfig(1f)
                )

        // the container background color will vary on the state
        val containerBackgroundColor =
            when {
                // Order matters: disabled wins over Swiped, and Swiped wins over the in-progress
                // threshold color.
                !enabled -> {
                    UnifiedDesignSystemTheme.colors.stateDisabled
                }
                swiperState.currentValue == SwiperState.Swiped -> {
                    UnifiedDesignSystemTheme.colors.surfaceSuccess
                }
                reachedLastThird.value -> {
                    UnifiedDesignSystemTheme.colors.surfaceSuccess
                }
                else ->
                    UnifiedDesignSystemTheme.colors.surfaceAccent
            }

        // TopStart puts the moving knob at the start, where its x offset equals the swipe offset.
        // The text is centered and the final knob is placed at CenterEnd.
        Box(
            modifier = swipeableModifier
                .background(containerBackgroundColor)
                .testTag(testTags.container),
            contentAlignment = Alignment.TopStart
        ) {
            // text shown in the middle
            SwipeContent(
                swiperState = swiperState,
                enabled = enabled,
                label = label,
                helperText = helperText,
                testTags = testTags,
                labelSuccess = labelSuccess,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = squirclePaddingDp * 2 + knobSize),
                isSuccessState = reachedLastThird.value,
                helperTextSuccess = helperTextSuccess
            )

            // the initial knob position before it's swiped all the way
            SwipeHandle(
                swiperState = swiperState,
                enabled = enabled,
                squirclePaddingDp = squirclePaddingDp,
                knobSize = knobSize,
                testTag = testTags.handleSwipeable,
                reachedLastThird = reachedLastThird.value,
                tutorialAnimationKnob = showKnobTutorialAnimation && enabled && swiperState.currentValue != SwiperState.Swiped
            )

            // SwipeHandle draws only in Default. Once Swiped, this static checkmark knob at the
            // end replaces it rather than the moving knob staying offset.
            if(swiperState.currentValue == SwiperState.Swiped) {
                // the tick should be in the correct position the entire time
                // knob should be the same age as the finishing state of the moving knob in the first composable (as if the moving knob is dropping into this knob).
                SwiperKnob(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    icon = R.drawable.ui_ic_checkmark_outlined,
                    enabled = enabled,
                    swiperState = swiperState,
                    padding = squirclePaddingDp,
                    testTag = testTags.handleSwiped,
                    knobSize = knobSize,
                    reachedLastThird = reachedLastThird.value,
                    contentDescription = null, // no accessibility announcements
                    showTutorialAnimation = false // no animation in this knob under any circumstance.
                )
            }
        }
    }
}

@Composable
private fun SwiperKnob (
    icon: Int,
    enabled: Boolean,
    swiperState: SwiperStateUDS,
    padding: Dp,
    testTag: String,
    knobSize: Dp,
    reachedLastThird: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    showTutorialAnimation: Boolean = false
) {
    val context = LocalContext.current
    // Seeded once with the swipe offset at first composition. There is no remember key, so later
    // offset changes do not reset it.
    val tutorialKnobAnimation = remember {
        Animatable(swiperState.swipableState.offset.value)
    }
    val maxTutorialMovementInPixels = dpToPx(context, UnifiedDesignSystemTheme.spaces.padding_3)
    // Keyed on the flag. When it turns true, the knob slides right by padding_3 over 1000 ms, then
    // springs back to 0. When the flag turns false, a running nudge is cancelled.
    LaunchedEffect(showTutorialAnimation){
        if(showTutorialAnimation) {
            tutorialKnobAnimation.animateTo(
                targetValue = maxTutorialMovementInPixels.toFloat(),
                animationSpec = tween(1000),
            )
            tutorialKnobAnimation.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = 0.6f,
                    stiffness = Spring.StiffnessHigh
                )
            )
        }
    }

    KnobComposable(
        modifier = modifier,
        swiperState = swiperState,
        isAnimating = showTutorialAnimation,
        padding = padding,
        enabled = enabled,
        testTag = testTag,
        icon = icon,
        knobSize = knobSize,
        contentDescription = contentDescription,
        reachedLastThird = reachedLastThird,
        tutorialKnobAnimation = tutorialKnobAnimation
    )
}

@Composable
private fun KnobComposable(
    modifier: Modifier,
    swiperState: SwiperStateUDS,
    isAnimating: Boolean, // controlled animation of the knob (while user does not interact)
    padding: Dp,
    enabled: Boolean,
    testTag: String,
    icon: Int,
    knobSize: Dp,
    contentDescription: String?,
    reachedLastThird: Boolean,
    tutorialKnobAnimation: Animatable<Float, AnimationVector1D>
) {
    // knob of the swiper
    Box(
        modifier = modifier
            .ifThen(swiperState.currentValue != SwiperState.Swiped) {
                // While not swiped, the knob follows the live swipe offset, rounded to whole
                // pixels. In Swiped it is placed by alignment only.
                Modifier.offset { IntOffset(swiperState.swipableState.offset.value.roundToInt(), 0) }
            }
            .ifThen(isAnimating) {
                Modifier.offset { IntOffset(tutorialKnobAnimation.value.roundToInt(), 0) }
            }
            .padding(padding)
            .size(knobSize)
            .clip(CircleShape)
            .background(
                when {
                    // if not enabled: reflect the disabled state of the knob
                    !enabled -> UnifiedDesignSystemTheme.colors.tintPrimary.copy(alpha = 0.3f)

                    // if is success: reflect the color coming from the success accent background
                    swiperState.currentValue == SwiperState.Swiped -> UnifiedDesignSystemTheme.colors.solidSuccess

                    // if is success color indicated, i. e. the user is almost at the end of the swipe.
                    reachedLastThird -> UnifiedDesignSystemTheme.colors.solidSuccess

                    // if is not success state, just return the accent background of the swiper
                    else -> UnifiedDesignSystemTheme.colors.solidAccentInvert
                }
            )
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        // The disabled tint uses the same 0.3 alpha as the disabled knob background.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_5),
            tint = if (enabled) UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert
            else UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert.copy(alpha = 0.3f)
        )
    }
}

/***
 * The Text that is shown on the mid section of the swipable element.
 */
@Composable
private fun SwipeContent(
    swiperState: SwiperStateUDS,
    enabled: Boolean,
    label: String,
    helperText: String?,
    testTags: SwiperUDSTestTags,
    labelSuccess: String,
    isSuccessState: Boolean,
    modifier: Modifier,
    helperTextSuccess: String?
) {
    // True while the progress fraction is below 0.5. This is the zone where the text alpha is
    // interpolated.
    val isFading = remember(swiperState) {
        derivedStateOf { swiperState.swipableState.progress.fraction < PERCENT_ALPHA_CHANGE }
    }
    // direction is -1, 0 or 1. Anything but 1f counts here, including 0f when no swipe or
    // animation is in progress, so a resting swiper keeps full text color.
    val swipingLeftToRight = remember(swiperState) {
        derivedStateOf { swiperState.swipableState.direction != 1f }
    }

    // The base color comes from the committed state only. The branches below decide whether it is
    // kept, faded or replaced.
    var textColor = when(swiperState.currentValue) {
        SwiperState.Swiped -> UnifiedDesignSystemTheme.colors.tintOnSuccess
        SwiperState.Default -> UnifiedDesignSystemTheme.colors.tintOnAccent
    }
    // disabled state
    textColor = if(!enabled) {
        UnifiedDesignSystemTheme.colors.tintTertiary
    }
    // user just swiped all the way to the end, solid success color indicated.
    else if(swiperState.currentValue == SwiperState.Swiped) {
        textColor
    }
    // user is swiping from left to right, solid tintOnAccent color indicated
    else if (
        swiperState.currentValue == SwiperState.Default &&
        swipingLeftToRight.value
    ) {
        textColor
    }
    // swipe progress below the threshold: fading of the text in the middle
    else if (isFading.value) {
        // Alpha falls linearly with progress. For example, a fraction of 0.25 gives 1 - 0.25 * 0.4
        // / 0.5 = 0.8, and the value reaches 0.6 at the 0.5 boundary.
        textColor.copy(
            alpha = 1 - swiperState.swipableState.progress.fraction * (1 - ALPHA_SWIPING) / PERCENT_ALPHA_CHANGE
        )
    } else {
        // From half progress on, the alpha is fixed at 0.6. The success tint takes over once the
        // 0.7 threshold has been passed.
        if(isSuccessState) {
            UnifiedDesignSystemTheme.colors.tintOnSuccess.copy(ALPHA_SWIPING)
        }
        else
            textColor.copy(ALPHA_SWIPING)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SetText(
            isSuccessState = isSuccessState,
            labelSuccess = labelSuccess,
            label = label,
            textColor = textColor,
            helperText = helperText,
            testTags = testTags,
            helperTextSuccess = helperTextSuccess,
        )
    }
}

@Composable
private fun SetText(
    isSuccessState: Boolean,
    labelSuccess: String,
    label: String,
    textColor: Color,
    helperText: String?,
    testTags: SwiperUDSTestTags,
    helperTextSuccess: String?
) {
    // Only the non-success helperText decides the label line count. With a helper line the label
    // gets 1 line, without it 2. This holds in the success state too, even if helperTextSuccess
    // differs.
    val maxLines = if(helperText != null) {
        1
    }
    else {
        2
    }

    // The label swaps as soon as isSuccessState is true, which the caller sets from the 0.7
    // threshold rather than from the committed state.
    val displayText = if(isSuccessState) {
        labelSuccess
    }
    else {
        label
    }

    val textModifier = Modifier
    Text(
        modifier = textModifier.testTag(testTags.label),
        text = displayText,
        style = UnifiedDesignSystemTheme.typography.button,
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )

    val helperTextAsset = if(isSuccessState) {
        helperTextSuccess
    } else {
        helperText
    }

    // Only null hides the second line. An empty string still composes an empty Text.
    if (helperTextAsset != null) {
        // secondary line of text (optional)
        Text(
            modifier = Modifier.testTag(testTags.helperText),
            text = helperTextAsset,
            style = UnifiedDesignSystemTheme.typography.caption2,
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * This is the actual draggable element of the Swiper component.
 */
@Composable
private fun SwipeHandle(
    swiperState: SwiperStateUDS,
    enabled: Boolean,
    squirclePaddingDp: Dp,
    tutorialAnimationKnob: Boolean,
    testTag: String,
    knobSize: Dp,
    reachedLastThird: Boolean,
    modifier: Modifier = Modifier
) {
    // The draggable knob exists only in Default. After the swipe commits, SwiperInternal draws a
    // separate checkmark knob instead.
    if (swiperState.currentValue == SwiperState.Default) {
        SwiperKnob(
            modifier = modifier,
            icon = if(!reachedLastThird) { R.drawable.ui_ic_forward } else { R.drawable.ui_ic_checkmark_outlined },
            enabled = enabled,
            swiperState = swiperState,
            padding = squirclePaddingDp,
            testTag = testTag,
            knobSize = knobSize,
            reachedLastThird = reachedLastThird,
            contentDescription = null,
            showTutorialAnimation = tutorialAnimationKnob
        )
    }
}

/***
 * Preview of the SwiperUDS component in all UDS themes.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "font", fontScale = 1.3f, showBackground = true)
@Composable
fun SwiperUDSExamplePreview() {
    val content = @Composable { themeName: String ->
        SwiperUDS(
            label = "Swipe to pay",
            helperText = "Swipe to pay",
            helperTextSuccess = "Concluded",
            labelSuccess = "Payment concluded",
            onSwiped = {},
            showKnobTutorialAnimation = false,
        )
    }
    // The content lambda ignores themeName, so an empty string is passed.
    AllThemesColumnUDS { content("") }
}

/***
 * The sample usage of the SwiperUDS component.
 */
@Composable
fun SwiperUDSExample() {
    val onSwiped = {
        // do something on swiped
    }
    SwiperUDS(
        label = "Make payment",
        labelSuccess = "swipe",
        onSwiped = onSwiped
    )
}
