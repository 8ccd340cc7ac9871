package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

/**
 * Corresponding to the cell thats used in the body of the table. Supporting all
 * [TableCellUDSContentStandard] types.
 *
 * @param weight position of the horizontal cell.
 * @param content supported content types are [TableCellUDSContentStandard]
 * @param contentAlignment used for the alignment of the content within a single cell.
 */
class TableCellData(
    weight: Float = 1f,
    content: TableCellUDSContent,
    contentAlignment: Alignment? = null,
) : BaseTableCellData<TableCellUDSContent>(weight, content, contentAlignment)
