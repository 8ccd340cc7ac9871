/*
 * Two ways to place content within a table cell: centered or right-aligned.
 */
package com.garmeren.mobrix.design.tables.tablecell

/**
 * @suppress
 */
enum class TableCellAlignment {
    CENTER,
    RIGHT
}
