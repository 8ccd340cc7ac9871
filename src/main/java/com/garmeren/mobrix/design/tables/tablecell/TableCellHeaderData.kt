package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

/**
 * Corresponding to the cell thats used in the header row of the table. It is also
 * a designated class for a clear separation between header and body cell types.
 * For now it supports only [TableCellUDSContent.Label].
 *
 * @param weight position of the horizontal cell.
 * @param content supported content type is[TableCellUDSContent.Label]
 * @param contentAlignment used for the alignment of the content within a single cell.
 */
class TableCellHeaderData(
    weight: Float = 1f,
    content: TableCellUDSContent.Label,
    contentAlignment: Alignment? = null
) : BaseTableCellData<TableCellUDSContent.Label>(weight, content, contentAlignment)
