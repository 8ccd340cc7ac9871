package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Start inset of a table header: the default cell padding, or room for a leading icon column
 * (the 24.dp icon with 16.dp on both sides) so the header lines up with icon rows.
 */
enum class TableCellLeftSpace(val space: Dp) {
    DefaultSpace(16.dp),
    IconSpace(56.dp),
}
