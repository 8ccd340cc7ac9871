/*
 * Orientation value that ButtonStackContainer passes to ButtonStackUDS, which defaults to
 * Vertical.
 */
package com.garmeren.mobrix.design.button

enum class ButtonStackOrientation {
    Horizontal,
    Vertical
}
