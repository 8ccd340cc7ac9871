package com.garmeren.mobrix.design.tables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default values for ListCellUDS.
 */
object ListCellUDSDefaults {

    /**
     * The small minimum height for a list cell
     */
    val SmallMinHeight: Dp = 56.dp

    /**
     * The medium minimum height for a list cell
     */
    val MediumMinHeight: Dp = 64.dp

    /**
     * The large minimum height for a list cell
     */
    val LargeMinHeight: Dp = 72.dp

}
