/*
 * A themed card shows an optional background image, then its content, then an optional overlay,
 * all stacked inside a Material Card. A shimmer modifier covers the whole stack when `loading` is
 * true. Two previews render a small loading card.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.shimmer

/**
 * Default shadow depth for CardUDS when no elevation is given.
 */
val DEFAULT_CARD_ELEVATION = 8.dp

/**
 * Defaults are evaluated in parameter order, so `contentColor` follows any `backgroundColor`
 * passed in. The default content reads `state?.isLoading`, but the shimmer reads only `loading`,
 * so each must be set separately.
 */
@Composable
fun CardUDS(
        state: CardUiState? = null,
        modifier: Modifier = Modifier,
        elevation: Dp = DEFAULT_CARD_ELEVATION,
        shape: Shape = UnifiedDesignSystemTheme.shapes.radius2,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = udsContentColorFor(backgroundColor),
        textColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        backgroundPainter: Painter? = null,
        cardContent: @Composable BoxScope.() -> Unit = CardDefaults.simpleContent(state, textColor, state?.isLoading == true),
        overlay: (@Composable () -> Unit)? = null,
        loading: Boolean = false,
        contentScale: ContentScale = ContentScale.FillBounds
) {
    // Arguments go by position to modifier, shape, background and content color, with no border.
    Card(
            modifier,
            shape,
            backgroundColor,
            contentColor,
            border = null,
            elevation) {

        // Shimmer placeholder is shown while loading
        Box(modifier = Modifier
                .fillMaxSize()
                .shimmer(loading, shape, color = UnifiedDesignSystemTheme.colors.stateDisabled)) {

            // Drawn first, so the image sits under the content and overlay; a null painter draws
            // nothing.
            backgroundPainter?.let {
                Image(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale
                )
            }

            // Box stacks children in call order, so the content draws above the background and
            // below the overlay.
            cardContent()

            overlay?.invoke()
        }
    }
}

@Preview(heightDp = 150, widthDp = 150)
@Composable
fun CardUDSContentPreview() {
    UnifiedDesignSystemTheme {
        Column(Modifier.padding(16.dp)) {
            // No state is passed, so the default content gets null while the shimmer is on.
            CardUDS(modifier = Modifier.size(80.dp), loading = true)
        }
    }
}

@Preview(heightDp = 150, widthDp = 150)
@Composable
fun CardPreview() {
    CardUDSContentPreview()
}
