/*
 * Keeps two composable lambdas as fields of one object: an accordion example and a captioned label
 * cell.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal object `ComposableSingletonsAccordionUDSKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        AccordionUDSExample()
    }

    /**
     * Calls listCellLabelWithCaptions with three fixed strings, then invokes the composable it
     * returns with false.
     */
    internal val exampleBaseCell: @Composable (Boolean) -> Unit = { expanded: Boolean ->
        listCellLabelWithCaptions(
            captionTop = "with icon and caption",
            label = "Label (extended version)",
            captionBottom = "with shadow",
        )(false)
    }
}
