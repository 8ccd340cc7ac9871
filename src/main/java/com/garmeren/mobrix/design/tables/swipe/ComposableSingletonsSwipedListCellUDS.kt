/*
 * Keeps ready-made composable lambdas as vals in a single object, so each read of a field returns
 * the same instance rather than building a new lambda. Two take a BoxScope receiver and draw
 * nothing. The others render either the swiped cell example or a plain ListCellUDS.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposableSingletonsSwipedListCellUDS {
    /**
     * Draws nothing; its BoxScope receiver lets it fill box-content parameters.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = {}

    /**
     * Behaves the same as lambda_1.
     */
    internal val lambda_2: @Composable BoxScope.() -> Unit = {}

    internal val lambda_3: @Composable () -> Unit =
        @Composable {
            SwipedListCellUDSExample()
        }

    internal val lambda_4: @Composable () -> Unit =
        @Composable {
            // Both label and caption are fixed literals, and showDivider is set to true.
            ListCellUDS(
                label =
                    ListCellUDSLabel.LabelValueDanger(
                        label = "Buttons at Start",
                        value = "caption",
                    ),
                modifier =
                    Modifier.background(
                        UnifiedDesignSystemTheme.colors.surfaceBaseline,
                    ),
                showDivider = true,
            )
        }
}
