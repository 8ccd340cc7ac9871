package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

/**
 * Base class for all table cell classes.
 *
 * @param weight position of the horizontal cell.
 * @param content Holds the content closure for the label. It has corresponding type according to the used implementation.
 * @param contentAlignment used for the alignment of the content within a single cell.
 */
open class BaseTableCellData<T : TableCellUDSContent> (
    val weight: Float = 1f,
    val content: T,
    val contentAlignment: Alignment?
)
