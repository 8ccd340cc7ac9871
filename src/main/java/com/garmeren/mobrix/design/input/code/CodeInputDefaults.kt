/*
 * Holds public constants for code inputs: a default of four fields and per-field code lengths from
 * three to five.
 */
package com.garmeren.mobrix.design.input.code

public object CodeInputDefaults {

    /**
     * Defaults to `4`.
     */
    public const val DEFAULT_FIELD_COUNT: Int = 4

    /**
     * Defaults to `3`.
     */
    public const val MIN_CODE_LENGTH_PER_FIELD: Int = 3

    /**
     * Defaults to `5`.
     */
    public const val MAX_CODE_LENGTH_PER_FIELD: Int = 5
}
