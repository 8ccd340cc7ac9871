package com.garmeren.mobrix.design.loader

/**
 * Enum class representing stroke cap styles for spinners, equivalent to StrokeCap.
 *
 * This defines how the ends of the stroke are drawn. Use [Round] for rounded ends,
 * [Square] for square ends, and [Butt] for a flat cut with no extension.
 */
enum class StrokeCapUDS {

    /**
     * The stroke ends are flat and do not extend beyond the start and end points.
     */
    Butt,

    /**
     * The stroke ends are rounded.
     */
    Round,

    /**
     * The stroke ends are squared off.
     */
    Square,
}
