package com.garmeren.mobrix.design.countdown

/**
 * Alignment of the countdown content.
 */
public enum class CountdownAlignment {
    /**
     * Reordering these constants changes their ordinal values and compareTo results.
     */
    CENTER, LEFT
}
