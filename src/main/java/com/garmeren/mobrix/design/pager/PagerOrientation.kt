/*
 * The axis a pager scrolls along, which decides whether the page fraction limits height or width.
 */
package com.garmeren.mobrix.design.pager

enum class PagerOrientation {
    Vertical, Horizontal
}
