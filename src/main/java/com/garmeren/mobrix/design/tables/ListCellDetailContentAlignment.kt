/*
 * Two alignment options for a list cell's detail content.
 */
package com.garmeren.mobrix.design.tables

enum class ListCellDetailContentAlignment {
    ListCellContentAlign,
    Start,
}
