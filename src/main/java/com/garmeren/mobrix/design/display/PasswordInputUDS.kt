/*
 * Draws a row of round dots that show how far a PIN or password has been typed, in Jetpack
 * Compose. Both public composables hand off to BasePasswordInput. The fixed form always draws
 * totalChars dots, while the dynamic form draws one centered dot per typed character. The state
 * picks each dot's look: Enter fills the typed dots and outlines the rest, Error and Success
 * colour every dot, and Loading makes the dots bounce in a staggered wave. Each dot carries a test
 * tag built by passwordInputUDSTestTag.
 */
package com.garmeren.mobrix.design.display

import android.annotation.SuppressLint
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

const val DEFAULT_PIN_LENGTH = 6

private val DEFAULT_HEIGHT = 14.dp
/**
 * The peak lift is 14dp + 6dp = 20dp, so a bouncing dot clears its own height plus a 6dp gap.
 */
private val ANIMATION_OFFSET_DP = DEFAULT_HEIGHT + 6.dp
/**
 * Each dot's animation start is delayed by index times this value, and the value also stretches
 * the cycle length for every dot.
 */
private const val ANIMATION_DELAY_EACH = 200
private const val ANIMATION_DURATION_EACH = 240
/**
 * These are fractions of one cycle. With 6 dots the cycle is 6*200+240 = 1440ms, so a dot rests
 * until 864ms, peaks at 1152ms and lands at 1440ms.
 */
private const val ANIMATION_DOWN_PERCENT = 0.6
private const val ANIMATION_HIGH_PERCENT = 0.8
private val ANIMATION_EASING_EASE_IN_OUT = CubicBezierEasing(.42f, 0f, .58f, 1f)

@Composable
fun PasswordInputUDS(
    passwordInputState: PasswordInputStateUDS,
    modifier: Modifier = Modifier,
    totalChars: Int = DEFAULT_PIN_LENGTH
) {
    // currentCharCount keeps its default of 0 here, and in fixed mode the dot count comes only
    // from totalChars.
    BasePasswordInput(passwordInputState, modifier, totalChars = totalChars)
}

@Composable
fun PasswordInputDynamicUDS(
    currentCharCount: Int,
    modifier: Modifier = Modifier,
    passwordInputState: PasswordInputStateUDS = PasswordInputStateUDS.Enter(currentCharCount),
) {
    // In dynamic mode a count of 0 draws no dots, but the row still keeps its minimum height.
    BasePasswordInput(passwordInputState, modifier, currentCharCount, isDynamic = true)
}

/**
 * Indices start at 0, so six dots are tagged PasswordInputDot0 through PasswordInputDot5.
 */
fun passwordInputUDSTestTag(dotIndex: Int): String = "PasswordInputDot$dotIndex"

@Composable
private fun BasePasswordInput(
    passwordInputState: PasswordInputStateUDS,
    modifier: Modifier = Modifier,
    currentCharCount: Int = 0,
    totalChars: Int = DEFAULT_PIN_LENGTH,
    isDynamic: Boolean = false
) {
    // The value is read once per composition and exposed to accessibility services as the row's
    // state description.
    val contentDescription = passwordInputState.contentDescription()
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = DEFAULT_HEIGHT)
            .padding(UnifiedDesignSystemTheme.spaces.padding_3)
            .semantics { stateDescription = contentDescription },
        horizontalArrangement = if (isDynamic) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val totalItems = if (isDynamic) currentCharCount else totalChars
        repeat(totalItems) { index ->
            if (index > 0) Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            val diameter = DEFAULT_HEIGHT
            Box(
                modifier = Modifier
                    .size(diameter)
                    .let {
                        when (passwordInputState) {
                            is PasswordInputStateUDS.Enter -> {
                                // For example, with filledCharacters = 3 and six dots, indices 0–2
                                // are filled and 3–5 are outlined. A count above the dot total
                                // just fills every dot.
                                if (index < passwordInputState.filledCharacters) it.background(UnifiedDesignSystemTheme.colors.surfaceAccent, CircleShape)
                                else it.border(1.dp, UnifiedDesignSystemTheme.colors.borderEmphasisPrimary, CircleShape)
                            }

                            PasswordInputStateUDS.Error -> {
                                it.background(UnifiedDesignSystemTheme.colors.solidDanger, CircleShape)
                            }

                            PasswordInputStateUDS.Success -> {
                                it.background(UnifiedDesignSystemTheme.colors.solidSuccess, CircleShape)
                            }

                            PasswordInputStateUDS.Loading -> {
                                // The offset comes before the background, so the painted circle
                                // moves together with the bounce.
                                it.animateOffsetWithDelay(index, totalItems)
                                    .background(UnifiedDesignSystemTheme.colors.surfaceAccent, CircleShape)
                            }
                        }
                    }
                    .clip(CircleShape)
                    .testTag(passwordInputUDSTestTag(index))
            )
        }
    }
}

/**
 * composed gives each dot its own remembered infinite transition, so the dots animate on their own
 * with different phases.
 */
private fun Modifier.animateOffsetWithDelay(currentItemCount: Int, totalChars: Int) = composed {
    val transition = rememberInfiniteTransition()
    val state by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            // Each dot rests, then jumps up and falls back; dots are staggered by their start offset
            animation = keyframes {
                // The cycle grows with the number of dots. Even the last dot's delay, (n-1)*200ms,
                // is shorter than one cycle.
                durationMillis = (totalChars * ANIMATION_DELAY_EACH) + ANIMATION_DURATION_EACH
                0f at 0 with ANIMATION_EASING_EASE_IN_OUT
                0f at (durationMillis * ANIMATION_DOWN_PERCENT).toInt() with ANIMATION_EASING_EASE_IN_OUT
                1f at (durationMillis * ANIMATION_HIGH_PERCENT).toInt() with ANIMATION_EASING_EASE_IN_OUT
                0f at (durationMillis) with ANIMATION_EASING_EASE_IN_OUT
            },
            initialStartOffset = StartOffset(currentItemCount * ANIMATION_DELAY_EACH)
        )
    )
    // A negative y offset moves the dot up, so state 1 lifts it the full 20dp and state 0 leaves
    // it in place.
    offset(y = ANIMATION_OFFSET_DP * -state)
}

@Preview
@Composable
fun PasswordInputUDSPreview() {
    AllThemesColumnUDS {
        Column {
            BasicText("PasswordInput: (Tap/Enter)")
            PasswordInputUDSExample()
            BasicText("PasswordInput: (Tap/Enter) Dynamic")
            PasswordInputDynamicUDSExample()
        }
    }
}

@SuppressLint("RestrictedApi")
@Preview(name = "PasswordInput Enter UDS")
@Composable
fun PasswordInputUDSExample() {
    // The length of "123" gives Enter(3), which shows three filled dots and three outlined dots
    // out of the default six.
    var state by remember { mutableStateOf("123") }
    PasswordInputUDS(
        passwordInputState = PasswordInputStateUDS.Enter(state.length)
    )
}

@SuppressLint("RestrictedApi")
@Preview(name = "PasswordInput Enter Dynamic UDS")
@Composable
fun PasswordInputDynamicUDSExample() {
    // Three dots are drawn, all filled and centered, because the state defaults to Enter(3).
    var state by remember { mutableStateOf("123") }
    PasswordInputDynamicUDS(
        currentCharCount = state.length
    )
}
