/*
 * Default test-tag strings for a gallery cell's image, selection overlay and selection index.
 */
package com.garmeren.mobrix.design.gallerycell

data class GalleryCellUDSTestTag(
    val image: String = "uds_gallery_cell_image",
    val selectionOverlay: String = "uds_gallery_cell_selection_overlay",
    val selectionIndex: String = "uds_gallery_cell_selection_index",
)
