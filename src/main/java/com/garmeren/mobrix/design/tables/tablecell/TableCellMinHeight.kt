/*
 * Gives three minimum cell heights, each read by invoking its composable lambda.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Predefined minimum heights for the cells.
 */

enum class TableCellMinHeight(val value: @Composable () -> Dp) {
    /**
     * Sizes step up by 8 dp each.
     */
    SMALL({ 56.dp }),
    MEDIUM({ 64.dp }),
    LARGE({ 72.dp })
}
