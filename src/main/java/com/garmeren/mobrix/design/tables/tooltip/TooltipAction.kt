/*
 * Pairs optional action text with an optional click callback; both default to null.
 */
package com.garmeren.mobrix.design.tables.tooltip

data class TooltipAction(
    val action: String? = null,
    val onActionClick: (() -> Unit)? = null
)
