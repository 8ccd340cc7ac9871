/*
 * Renders a square clickable box of the given size that centers the caller's content, shows an
 * unbounded ripple on press, is announced as a button, and dims its content to the disabled alpha
 * when not enabled.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ActionButtonUDS(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    size: Dp = 28.dp,
    content: @Composable () -> Unit
) {
    // Clickable comes after size, so the touch area matches the sized box, while the unbounded
    // ripple can draw beyond its bounds.
    Box(
        modifier = modifier
            .size(size)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false),
                enabled = enabled,
                onClickLabel = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        // When enabled, the inherited alpha passes through unchanged, so dimming from an enclosing
        // provider is kept.
        val contentAlpha = if (enabled) {
            LocalContentAlpha.current
        } else {
            ContentAlpha.disabled
        }
        // Only the content lambda sees this alpha.
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
            content()
        }
    }
}
