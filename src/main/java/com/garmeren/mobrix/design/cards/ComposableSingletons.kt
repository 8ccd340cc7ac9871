/*
 * Stores preview content for card components as composable lambda values. The first object builds
 * one sample CardUiState and one fixed 275×172 dp modifier, then stacks four CardUDS variants in a
 * column that differ only in their state and background arguments. The second object pairs bare
 * content lambdas with wrappers that place that content on a Surface filled with the theme's
 * surfaceBaseline color.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Preview content showing several [CardUDS] variants stacked in a column.
 */
internal object `ComposableSingletonsCardUDSKt` {
    /**
     * All four cards below share this state and size, so each one shows only the effect of its own
     * arguments.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        val uiState = CardUiState(
            number = "5412 7512 3412 3456",
            expirationDate = "12/23",
            ownerName = "Jane Q.Sample")
        val modifier = Modifier.size(275.dp, 172.dp)

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Passes a null state to show the card with no card data.
                CardUDS(
                    state = null,
                    modifier = modifier,
                    backgroundColor = Color.White
                )
                CardUDS(
                    modifier = modifier,
                    backgroundColor = Color.White,
                    state = uiState
                )
                // Same card without a cardholder name
                CardUDS(
                    modifier = modifier,
                    state = uiState.copy(ownerName = null),
                )
                // Sets the background with a painter instead of backgroundColor.
                CardUDS(
                    modifier = modifier,
                    state = uiState,
                    backgroundPainter = ColorPainter(Color.Yellow)
                )
            }

    }
}

/**
 * Preview content for the cards widget, each preview wrapped in a themed [Surface].
 */
internal object `ComposableSingletonsCardsWidgetUDSKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        CardsWidgetUDSContentPreview()
    }

    /**
     * Runs lambda-1 as the Surface content, putting the preview on the theme's baseline surface
     * color.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = `lambda-1`
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        CardsWidgetUDSContentPreview()
    }

    /**
     * Repeats the lambda-2 pairing, here wrapping lambda-3.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = `lambda-3`
        )
    }
}
