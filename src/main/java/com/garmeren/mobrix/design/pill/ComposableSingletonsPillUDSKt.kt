/*
 * Supplies two reusable composable lambdas for showing the pill examples. One stacks the label,
 * long label, countdown and icon examples in a top-aligned, start-aligned column. The other draws
 * that same column on the theme's baseline surface color.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Shared composable content showing the pill examples, with and without a surface behind them.
 */
internal object `ComposableSingletonsPillUDSKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            PillUDSLabelExample()

            // The same theme spacing separates each pair of examples, so changing padding_2_0
            // changes all three gaps.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            PillUDSLongLabelExample()

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            PillUDSCountdownExample()

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            PillUDSIconExample()
        }
    }

    /**
     * This passes lambda-1 as the Surface content instead of repeating the column, so both
     * variants always show the same examples.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = `lambda-1`)
    }
}
