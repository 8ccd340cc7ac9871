/*
 * Bundles what one tooltip shows: tip text, an optional left slot and media, with Default
 * appearance and a TOP_CENTER pointer unless overridden.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.ui.graphics.painter.Painter

data class TooltipContent(
    val tipContent: TipContent,
    val leftSlot: TooltipUDSLeft? = null,
    val media: Painter? = null,
    val mediaContentDescription: String? = null,
    val appearance: TooltipAppearance = TooltipAppearance.Default,
    val pointerPosition: PointerPosition = PointerPosition.TOP_CENTER
)
