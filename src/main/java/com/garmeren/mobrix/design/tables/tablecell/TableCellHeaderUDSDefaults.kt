package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default values for the [TableCellHeaderUDS]
 */

object TableCellHeaderUDSDefaults {
    /**
     * Header minimum is 48dp, below the smallest body minimum of 56dp.
     */
    val DEFAULT_MIN_HEIGHT: Dp = 48.dp
}
