/*
 * Provides a single shared callback object whose invocation does nothing.
 */
package com.garmeren.mobrix.design.tables.tablecell

internal object TableCellInternalAction : () -> Unit {
    override fun invoke() {}
}
