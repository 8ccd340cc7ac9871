/*
 * Holds a tooltip's caption and an optional title, which is null when absent.
 */
package com.garmeren.mobrix.design.tables.tooltip

data class TipContent(
    val caption: String,
    val title: String? = null
)
