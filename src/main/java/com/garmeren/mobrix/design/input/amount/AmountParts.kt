/*
 * Splits an amount into integer digits and optional decimal digits.
 */
package com.garmeren.mobrix.design.input.amount

data class AmountParts(
    val integerPart: String,
    val decimalPart: String?,
)
