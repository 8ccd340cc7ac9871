/*
 * Six pointer placements: top or bottom edge, each at right, left or center.
 */
package com.garmeren.mobrix.design.tables.tooltip

enum class PointerPosition {
    TOP_RIGHT,
    TOP_LEFT,
    TOP_CENTER,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER
}
