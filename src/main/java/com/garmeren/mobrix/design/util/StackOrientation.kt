package com.garmeren.mobrix.design.util

/**
 * It has only two values, so a when over it needs no else branch.
 */
enum class StackOrientation {
    VERTICAL,
    HORIZONTAL,
}
