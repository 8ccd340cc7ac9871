package com.garmeren.mobrix.design.input.number

/**
 * Immutable testing tags for [NumericInputUDS].
 *
 * @property numericInputContainer The testing tag that helps identify the input's container.
 */
data class NumericInputTestTags(
    val numericInputContainer: String = "uds_numeric_input_background"
)
