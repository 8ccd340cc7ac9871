/*
 * Display transformation that caps the typed integer and decimal digits, renders them through the
 * mask and maps cursor offsets over the masked result.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class AmountVisualTransformation(
    private val currencyFormat: CurrencyFormat,
    val currencyFormattedMask: CurrencyFormattedMask,
    val maxIntegerPart: Int,
    val maxDecimalPart: Int,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // Text after a second separator is dropped; e.g. "12345.678" with limits 3 and 2 and
        // separator '.' becomes "123.67".
        val numberParts = text.text.split(this.currencyFormat.decimalSeparator)
        val integerPart = numberParts[0].take(maxIntegerPart)
        val decimalPart = if (numberParts.size > 1) numberParts[1] else null
        val decimalSuffix =
            if (decimalPart == null) "" else this.currencyFormat.decimalSeparator + decimalPart.take(
                maxDecimalPart
            )

        val transformedNumber = integerPart + decimalSuffix
        // The mask receives the decimal part as it was before truncation.
        val annotatedString = currencyFormattedMask.createAnnotatedCurrencyMask(transformedNumber, true, decimalPart)
        return TransformedText(annotatedString, AmountOffsetMapping(annotatedString.text, this.currencyFormat.groupingSeparator))
    }
}
