package com.garmeren.mobrix.design.tables.swipe

/**
 * Represents the swipe direction for a list cell.
 */
enum class SwipeDirection {
    /**
     * Declaration order sets the ordinal values, so reordering changes ordinal and compareTo
     * results.
     */
    StartToEnd,
    EndToStart,
}
