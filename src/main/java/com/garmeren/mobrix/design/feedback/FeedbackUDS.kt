/*
 * Draws a centered row of five rating controls, either stars or smiley faces, driven by a
 * RatingState. Each item reads state.currentValue to decide how it looks, and a tap passes that
 * item's own value to state.setState when the control is enabled. A second overload unpacks a
 * FeedbackData holder into the main function. rememberRatingStateUDS creates a state that survives
 * saved-instance restoration, and the preview and sample functions show both styles in use.
 */
package com.garmeren.mobrix.design.feedback

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

// Face icons for ratings 1..5, indexed by rating - 1
private val faces = listOf(
    R.drawable.ui_ic_angry_face,
    R.drawable.ui_ic_sad_face,
    R.drawable.ui_ic_neutral_face,
    R.drawable.ui_ic_happy_face,
    R.drawable.ui_ic_excited_face
)

/**
 * This range sets how many items are drawn and which values count as a real rating. A currentValue
 * outside it, such as 0 or 7, is treated like null. faces needs one entry per value because it is
 * indexed by value - 1.
 */
private val RATING_RANGE = 1..5

/**
 * The selected value lives only in state. This function keeps no copy of it: it reads currentValue
 * on each recomposition and writes only through setState.
 */
@Composable
fun FeedbackUDS(
    modifier: Modifier = Modifier,
    state: RatingState = rememberRatingStateUDS(),
    style: FeedbackStyle = FeedbackStyle.STARS,
    enabled: Boolean = true,
    localizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
    tag: FeedbackUDSTestTag = FeedbackUDSTestTag(),
) {
    // The caller's modifier is chained after the built-in full width and vertical padding, so it
    // adds to them and cannot remove them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_5,
            )
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_3_5),
            verticalAlignment = Alignment.Top
        ) {
            // Items are drawn left to right, and each item's value equals its position, from 1 to
            // 5.
            for (value in RATING_RANGE)
                when (style) {
                    FeedbackStyle.STARS -> {
                        // Stars fill up to the rating. With currentValue 3, stars 1 to 3 are
                        // selected and stars 4 and 5 are not. A null or out-of-range value leaves
                        // all five unselected.
                        val isSelected = state.currentValue.let { it != null && it in RATING_RANGE && value <= it }
                        // The toggle lambda ignores the Boolean that toggleable passes and always
                        // sends this star's value. Tapping an already selected star 3 therefore
                        // sets 3 again rather than clearing the rating. When enabled is false, the
                        // tap does nothing.
                        Icon(
                            painter = painterResource(id = if (isSelected) R.drawable.ui_ic_feedback_star_selected else R.drawable.ui_ic_feedback_star_unselected),
                            contentDescription = localizer.getStar(value).getString(),
                            modifier = Modifier
                                .size(UnifiedDesignSystemTheme.spaces.padding_3_5)
                                .toggleable(
                                    value = isSelected,
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    role = Role.RadioButton
                                ) { if (enabled) state.setState(value) }
                                .testTag(tag.star + value),
                            tint = UnifiedDesignSystemTheme.colors.tintAction
                        )
                    }

                    FeedbackStyle.SMILEY -> {
                        // Only the chosen face is highlighted. With currentValue 4, only face 4
                        // gets the accent background. A null or out-of-range value highlights all
                        // five faces, so an unrated control shows every face as active.
                        val isSelected = state.currentValue.let { it == null || it !in RATING_RANGE || it == value }
                        Box(
                            modifier = Modifier
                                .border(BorderStroke(1.dp, UnifiedDesignSystemTheme.colors.borderGradientOnAccent), CircleShape)
                                .background(
                                    color = if (isSelected) UnifiedDesignSystemTheme.colors.surfaceAccent else UnifiedDesignSystemTheme.colors.stateDisabled,
                                    shape = CircleShape
                                )
                                .toggleable(
                                    value = isSelected,
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    role = Role.RadioButton
                                ) { if (enabled) state.setState(value) }
                                .size(UnifiedDesignSystemTheme.spaces.padding_3_5)
                                .testTag(tag.smiley + value),
                            contentAlignment = Alignment.Center
                        ) {

                            // faces[value - 1] maps value 1 to the first drawable and value 5 to
                            // the last. The tint switches with the background so the icon
                            // contrasts with it.
                            Icon(
                                painter = painterResource(faces[value - 1]),
                                contentDescription = localizer.getSmiley(value).getString(),
                                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3_5),
                                tint = if (isSelected)
                                    UnifiedDesignSystemTheme.colors.tintOnAccent
                                else
                                    UnifiedDesignSystemTheme.colors.tintTertiary
                            )

                        }
                    }
                }
        }
    }
}

/**
 * This overload passes no modifier, so callers using it always get the default layout.
 */
@Composable
fun FeedbackUDS(feedbackData: FeedbackData, testTag: FeedbackUDSTestTag) {
    FeedbackUDS(
        enabled = feedbackData.enabled,
        state = feedbackData.rating,
        localizer = feedbackData.localizer,
        tag = testTag,
        style = feedbackData.style
    )
}

// region state

/**
 * Create a [RatingState] object used to set the state of the [FeedbackUDS].
 *
 * @param initialValue The initial state on the feedback component
 * @param confirmStateChange a callback whenever the state changes
 */
@Composable
fun rememberRatingStateUDS(initialValue: Int? = null, confirmStateChange: (Int) -> Unit = {}) =
    rememberSaveable(saver = RatingState.Saver(confirmStateChange)) {
        // This block runs only on first composition. After restoration, RatingState.Saver rebuilds
        // the state, so initialValue is not used again. The same confirmStateChange is handed to
        // the Saver so the restored state keeps the callback.
        RatingState(initialValue, confirmStateChange)
    }

// endregion

// region preview / sample

@Preview
@Composable
fun FeedbackPreview() = AllThemesColumnUDS {
    // Uses every default: stars, an enabled control and no initial rating, so all stars start
    // unselected.
    FeedbackUDS()
}

@Composable
internal fun FeedbackUDSSample() {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        val context = LocalContext.current

        // The star sample passes a callback that shows a short Toast with whatever value
        // RatingState hands it.
        FeedbackUDS(
            state = rememberRatingStateUDS(confirmStateChange = { Toast.makeText(context, "Rating stars: $it", Toast.LENGTH_SHORT).show() }),
            style = FeedbackStyle.STARS
        )
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // The smiley sample starts at rating 4, so face 4 is the only highlighted face at first.
        val smiley = rememberRatingStateUDS(4)
        val localizer = FeedbackUDSLocalizer()
        FeedbackUDS(
            state = smiley,
            style = FeedbackStyle.SMILEY,
            localizer = localizer
        )

        // The label is shown only while currentValue is non-null. At the initial value 4, it shows
        // the localizer's smiley text for 4.
        smiley.currentValue?.let {
            Text(
                text = "Selected rating: " + localizer.getSmiley(it).getString(context),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2
            )
        }
    }
}

// endregion
