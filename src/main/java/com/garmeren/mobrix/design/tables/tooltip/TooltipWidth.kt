/*
 * Two tooltip width options, each carrying a fraction: 1f full, 0.5f half.
 */
package com.garmeren.mobrix.design.tables.tooltip

enum class TooltipWidth(val fraction: Float) {
    FULL_SCREEN(1f),
    HALF_SCREEN(0.5f)
}
