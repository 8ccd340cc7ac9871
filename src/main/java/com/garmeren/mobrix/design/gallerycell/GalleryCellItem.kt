/*
 * One gallery image with an id, painter and description, where selected is mutable and defaults to
 * false.
 */
package com.garmeren.mobrix.design.gallerycell

import androidx.compose.ui.graphics.painter.Painter

data class GalleryCellItem(
    val id: String,
    val painter: Painter,
    val contentDescription: String,
    var selected: Boolean = false,
)
