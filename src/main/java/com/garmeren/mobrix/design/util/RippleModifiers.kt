package com.garmeren.mobrix.design.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Applies a clickable modifier with a ripple indication around the content.
 */
fun Modifier.rippleClick(
	radius: Dp? = null,
	enabled: Boolean = true,
	onClick: () -> Unit,
): Modifier = composed {
	// composed gives each call site its own remembered interaction source. The ripple is
	// unbounded, so it can spread past the element. Without a radius, it falls back to the theme's
	// padding_2_0.
	clickable(
		interactionSource = remember { MutableInteractionSource() },
		indication = rememberRipple(bounded = false, radius = radius ?: UnifiedDesignSystemTheme.spaces.padding_2_0),
		enabled = enabled,
		onClick = onClick,
	)
}

/**
 * Applies a clickable modifier without any indication.
 *
 * This modifier does not apply any kind of feedback to the related element when being clicked.
 */
fun Modifier.noRippleClick(
	enabled: Boolean = true,
	onClick: () -> Unit,
): Modifier = composed {
	// With a null indication, clicks still fire and enabled is still honoured, but no visual
	// feedback is shown.
	clickable(
		interactionSource = remember { MutableInteractionSource() },
		indication = null,
		enabled = enabled,
		onClick = onClick,
	)
}
