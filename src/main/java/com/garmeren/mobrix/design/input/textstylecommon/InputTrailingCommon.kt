package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * A trailing element of a text input. The input supplies `enabled` when it invokes the returned
 * lambda, so one instance can be drawn in either state.
 */
sealed interface InputTrailingCommon {
    fun content(): @Composable (enabled: Boolean) -> Unit

    /**
     * A trailing icon that is clickable only when onClick is non-null. With a null onClick the
     * layout and tint are unchanged, but it has no click handling, ripple or button role.
     */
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
        override fun content(): @Composable ((enabled: Boolean) -> Unit) = { enabled ->
            Modifier
                .testTag(testTags.rightButton)
                .clip(CircleShape)
                .then(
                    onClick?.let {
                        // Placed after the circle clip, so the unbounded ripple is cut to a
                        // circle. Placed before padding, so the clickable area includes
                        // iconPaddings around the icon.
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
                    // The `modifier` argument resolves this call to the material Icon composable,
                    // not the sibling Icon class, which has no such parameter.
                    Icon(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = actionModifier,
                        tint = actionTint.applyEnabled(enabled)
                    )
                }
        }
    }

    /**
     * A non-interactive trailing icon with fixed horizontal padding and no test tag.
     */
    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null
    ) : InputTrailingCommon {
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
}
