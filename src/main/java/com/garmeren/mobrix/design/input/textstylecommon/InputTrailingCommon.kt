/*
 * Builds the trailing content at the end of a text input. Each InputTrailingCommon variant hands
 * back a composable lambda that the caller later invokes with the current enabled flag: Action
 * draws an icon that may be clickable, Icon draws a static icon, and Spinner draws a loader.
 * TrailingIcon picks what to draw from the input state, its text and its focus: a clear button, a
 * success checkmark or a spinner. The icons in this file share ICON_HORIZONTAL padding and the
 * padding_2_5 size, and the spinner shares the same horizontal padding.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.base.TextInputState

sealed interface InputTrailingCommon {
    /**
     * Returns the drawing lambda rather than drawing directly, so a variant can be stored as plain
     * data and rendered later with whatever enabled value the input has at that time.
     */
    fun content(): @Composable (enabled: Boolean) -> Unit

    data class Action(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val tint: Color? = null,
        val iconPaddings: PaddingValues = PaddingValues(
            horizontal = ICON_HORIZONTAL,
            vertical = 0.dp
        ),
        val onClick: (() -> Unit)?
    ) : InputTrailingCommon {
        /**
         * Modifier order matters here: clip comes before clickable, so the ripple is cut to a
         * circle. Padding comes after clickable, so the touch area includes iconPaddings. With the
         * defaults, 12.dp on each side is added around the padding_2_5 icon. When onClick is null,
         * a bare Modifier is chained in, so the icon gets no click handling and no Button role.
         */
        override fun content(): @Composable ((enabled: Boolean) -> Unit) = { enabled ->
            Modifier
                .testTag(testTags.rightButton)
                .clip(CircleShape)
                .then(
                    onClick?.let {
                        // Both remember and the ripple are called inside the composable lambda, so
                        // they are scoped to this lambda's place in composition. The ripple is
                        // unbounded with a padding_2_0 radius, and enabled switches off clicks as
                        // well as the ripple.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(
                                bounded = false,
                                radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                            ),
                            enabled = enabled,
                            role = Role.Button,
                            onClick = it
                        )
                    } ?: Modifier
                )
                .padding(iconPaddings)
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                .let { actionModifier ->
                    val actionTint = tint ?: UnifiedDesignSystemTheme.colors.tintAction
                    // Without an explicit tint, tintAction is used, and either colour then goes
                    // through applyEnabled with the current flag.
                    Icon(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = actionModifier,
                        tint = actionTint.applyEnabled(enabled)
                    )
                }
        }
    }

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null
    ) : InputTrailingCommon {
        /**
         * Uses the same horizontal padding and size as Action's defaults, so a static icon and an
         * action icon take the same space; it has no test tag and no click handling.
         */
        override fun content(): @Composable (enabled: Boolean) -> Unit = { enabled ->
            val iconModifier = Modifier
                .padding(horizontal = ICON_HORIZONTAL)
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
            val inputTint = tint ?: UnifiedDesignSystemTheme.colors.tintAction
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = iconModifier,
                tint = inputTint.applyEnabled(enabled)
            )
        }
    }

    /**
     * The small loading spinner of an input in its Loading state, with the icons' horizontal
     * padding; it does not depend on enabled.
     */
    object Spinner : InputTrailingCommon {
        /**
         * Ignores the enabled argument, so the spinner looks the same on disabled inputs.
         */
        override fun content(): @Composable (enabled: Boolean) -> Unit = {
            SpinnerUDS(modifier = Modifier.padding(horizontal = ICON_HORIZONTAL))
        }
    }
}

/**
 * Horizontal padding shared by the trailing icons, the clear button and the spinners in this file.
 */
internal val ICON_HORIZONTAL = 12.dp

@Composable
internal fun TrailingIcon(
    state: TextInputState,
    text: String,
    showClearButton: Boolean,
    onClearValueClicked: () -> Unit,
    showTrailingStateIcon: Boolean,
    enabled: Boolean,
    stateIconTestTag: String,
    isFocused: Boolean,
    showClearButtonOnlyWhenFocused: Boolean,
) {

    // The minimum width of padding_2_0 keeps a trailing area even when no branch below draws
    // anything.
    Box(
        modifier = Modifier.defaultMinSize(
            minWidth = UnifiedDesignSystemTheme.spaces.padding_2_0,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            TextInputState.Default,
            TextInputState.Danger,
            TextInputState.Success,
            -> {
                // The clear button needs non-empty text and showClearButton. When
                // showClearButtonOnlyWhenFocused is true, the field must also be focused. For
                // example, with text "a", both flags true and the field unfocused, the button is
                // hidden and control falls to the Success check below.
                if (text.isNotEmpty() && showClearButton && (isFocused || !showClearButtonOnlyWhenFocused)) {
                    // Clickable comes before padding, so the tap target includes the 12.dp side
                    // padding. mergeDescendants is false, so the test tag stays on this node.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_clear_ring_filled),
                        contentDescription = stringResource(id = R.string.ui_label_clear),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication =
                                    rememberRipple(
                                        bounded = false,
                                        radius = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                        color = Color.Unspecified,
                                    ),
                                enabled = enabled,
                                onClick = onClearValueClicked,
                                role = Role.Button,
                            )
                            .semantics(mergeDescendants = false) {
                                // The clear button and the success checkmark carry the same tag,
                                // so a test finds whichever of them is shown.
                                testTag = stateIconTestTag
                            }
                            .padding(
                                horizontal = ICON_HORIZONTAL,
                                vertical = 0.dp,
                            )
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                        tint = UnifiedDesignSystemTheme.colors.tintTertiary.applyEnabled(enabled),
                    )
                } else if (state == TextInputState.Success && !isFocused && showTrailingStateIcon) {
                    // Shown only in Success while unfocused, and only when the clear button did
                    // not win. Its solidSuccess tint does not pass through applyEnabled, so it
                    // keeps the same colour when disabled.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_checkmark_outlined),
                        contentDescription = stringResource(id = R.string.ui_icon_success_description),
                        modifier =
                        Modifier
                            .padding(
                                horizontal = ICON_HORIZONTAL,
                                vertical = 0.dp,
                            )
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                            .testTag(stateIconTestTag),
                        tint = UnifiedDesignSystemTheme.colors.solidSuccess,
                    )
                }
            }
            TextInputState.Loading -> {
                // In Loading, no clear button is offered, and the spinner appears only when
                // showTrailingStateIcon is set.
                if (showTrailingStateIcon)
                    TextInputTrailing.Spinner.content().invoke(enabled)
            }
            else -> {
                // Nothing to do
            }
        }
    }
}
