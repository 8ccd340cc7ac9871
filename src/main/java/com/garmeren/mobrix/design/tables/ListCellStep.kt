/*
 * Builds a leading step indicator for list cells as a composable lambda: a short upper connector,
 * the caller's squircle, then a lower connector stretched by weight. The first and last flags
 * blank the upper line and drop the lower one, so that stacked cells read as one timeline.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Returns a lambda instead of drawing directly, so the selected state arrives later and is
 * forwarded to squircle.
 */
@Composable
fun listCellLeadingStep(
    firstStep: Boolean = false,
    lastStep: Boolean = false,
    squircle: @Composable (Boolean) -> Unit,
) = @Composable { selected: Boolean ->
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // On the first step the upper connector keeps its height and only loses its colour, so the
        // squircle sits at the same offset in every row.
        Box(
            Modifier
                .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
                .height(UnifiedDesignSystemTheme.spaces.padding_1_5)
                .align(Alignment.CenterHorizontally)
                .width(1.dp)
                .then(
                    if (firstStep) Modifier
                    else Modifier.background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
                ),
        )

        squircle(selected)

        if (!lastStep) {
            // weight(1f) lets this line take whatever height the Column has left below the
            // squircle.
            Box(
                Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .align(Alignment.CenterHorizontally)
                    .width(1.dp)
                    .weight(1f)
                    .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
            )
        }
    }
}
