package com.garmeren.mobrix.design.util

/**
 * Represents the orientation of [StackUDS].
 *
 * - [VERTICAL]: The stack arranges its items in a vertical column.
 * - [HORIZONTAL]: The stack arranges its items in a horizontal row.
 *
 * It has only two values, so a when over it needs no else branch.
 */
enum class StackOrientation {
    VERTICAL,
    HORIZONTAL,
}
