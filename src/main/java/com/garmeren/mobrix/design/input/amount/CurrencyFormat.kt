/*
 * Declares the operations for turning typed amount text or a BigDecimal into integer and decimal
 * display parts, a fixed-fraction string and a parsed BigDecimal, with settable separators.
 */
package com.garmeren.mobrix.design.input.amount

import java.math.BigDecimal
import java.text.ParseException

interface CurrencyFormat {

    fun formatCurrencyToAmountParts(currencyText: String, ignoreDecimal: Boolean): AmountParts

    fun formatCurrencyToAmountParts(amount: BigDecimal): AmountParts

    fun formatCurrencyToParcelableString(currencyAmount: BigDecimal): String

    @Throws(ParseException::class)
    fun parseStringToBigDecimal(currencyText: String): BigDecimal

    var decimalSeparator: Char

    var groupingSeparator: Char
}
