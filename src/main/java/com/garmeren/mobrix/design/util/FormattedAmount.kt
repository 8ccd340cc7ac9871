/*
 * Holds a formatted amount string with its separator, symbol and currency parts; the second part
 * may be null.
 */
package com.garmeren.mobrix.design.util

public data class FormattedAmount(
    val amountFormattedString: String,
    val separator: Char,
    val symbol: String,
    val currencyPart1: String,
    val currencyPart2: String?,
)
