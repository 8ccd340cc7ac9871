package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Sets up default content decoration (content color and text style) values for the [content] [Composable].
 *
 * @param contentColor The default color for text / iconography in this [Composable] hierarchy.
 * @param typography The TextStyle to apply to text in this content.  If null, existing TextStyle
 * will not be modified.
 * @param contentAlpha The content alpha to provide. If null, the alpha of [contentColor] is used.
 */
@Composable
fun ContentDecoration(
    contentColor: Color,
    typography: TextStyle? = null,
    contentAlpha: Float? = null,
    content: @Composable () -> Unit
) {
    val colorAndEmphasis: @Composable () -> Unit = @Composable {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            if (contentAlpha != null) {
                CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                    content()
                }
            } else {
                // Without an explicit alpha, the color's own alpha becomes the content alpha, so a
                // color with alpha 0.5 provides 0.5.
                CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
                    content()
                }
            }
        }
    }
    if (typography != null) {
        // The color and alpha locals are provided inside the text style, so they apply whether or
        // not a style is given.
        ProvideTextStyle(typography, colorAndEmphasis)
    } else {
        colorAndEmphasis()
    }
}

/**
 * Always lays out the [placeholder] so its size is kept; when the placeholder is not visible it is
 * faded out and [content] is shown on top of it.
 */
@Composable
fun KeepBounds(
    placeholderVisible: Boolean,
    modifier: Modifier = Modifier,
    placeholder: @Composable() BoxScope.() -> Unit,
    content: @Composable() BoxScope.() -> Unit
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The placeholder stays composed even when faded out, so the outer Box keeps its size.
        Box(
            modifier = Modifier.invisibleIf(placeholderVisible.not()),
            contentAlignment = Alignment.TopStart
        ) {
            placeholder()
        }

        // Content appears at once, without a fade, while the placeholder is still fading out.
        if (placeholderVisible.not()) {
            content()
        }
    }
}


/**
 * Animates the alpha to 0 while [predicate] is true and back to 1 otherwise.
 */
fun Modifier.invisibleIf(
    predicate: Boolean
) = composed {
    // The first composition starts at the target alpha, so only later changes of predicate
    // animate.
    val alpha by animateFloatAsState(targetValue = when (predicate) {
            true -> 0f
            else -> 1f
        })
    Modifier.alpha(alpha)
}
