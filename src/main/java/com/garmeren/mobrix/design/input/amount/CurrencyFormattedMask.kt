/*
 * Renders amounts as a styled AnnotatedString. Both public overloads get AmountParts from the
 * CurrencyFormat and share getAnnotatedStringForAmount, which picks the integer style by length,
 * then appends the separator, the decimal part and an optional currency prefix or postfix. Only
 * the BigDecimal overload passes a prefix and postfix.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

import java.math.BigDecimal

@Suppress("Unused")
class CurrencyFormattedMask(
    private var currencyFormat: CurrencyFormat,
    private var styleIntegerPart: TextStyle,
    private var styleDecimalPart: TextStyle,
    private var styleIntegerPartFallBack: TextStyle,
    private var styleCurrency: TextStyle,
    private var fallBackInteger: Int = 6
) : CurrencyMaskInterface {
    override fun createAnnotatedCurrencyMask(
        userLocalizedText: String,
        ignoreDecimalPart: Boolean,
        fixedDecimalPart: String?
    ): AnnotatedString {
        val parts = currencyFormat.formatCurrencyToAmountParts(userLocalizedText, ignoreDecimalPart)
        // A fixed decimal part replaces the parsed one only when decimals are ignored; in every
        // other case fixedDecimalPart has no effect.
        val finalResult = if (ignoreDecimalPart && fixedDecimalPart != null) {
            AmountParts(integerPart = parts.integerPart, fixedDecimalPart)
        } else {
            parts
        }
        return getAnnotatedStringForAmount(finalResult, null, null)
    }

    override fun createAnnotatedCurrencyMask(
        amount: BigDecimal,
        prefix: String?,
        postfix: String?
    ): AnnotatedString {
        val amountValue = currencyFormat.formatCurrencyToAmountParts(amount)
        return getAnnotatedStringForAmount(amountValue, prefix, postfix)
    }

    private fun getAnnotatedStringForAmount(
        finalResult: AmountParts?,
        currencyPrefix: String?,
        currencyPostfix: String?
    ): AnnotatedString {
        return buildAnnotatedString {
            // A null finalResult yields an empty AnnotatedString.
            finalResult?.let {

                currencyPrefix?.let {
                    // A space is put after the prefix, so "EUR" renders as "EUR ".
                    append(AnnotatedString(text = "$currencyPrefix ", spanStyle = styleCurrency.toSpanStyle()))
                }

                // The length counts every character of the formatted integer part, so with the
                // default of 6, "1,234,567" (9 characters) switches to the fallback style.
                if (it.integerPart.length > fallBackInteger) {
                    pushStyle(styleIntegerPartFallBack.toSpanStyle())
                } else {
                    pushStyle(styleIntegerPart.toSpanStyle())
                }

                if (it.integerPart.isNotEmpty()) {
                    append(it.integerPart)
                }

                // The separator is appended before the decimal style is pushed, so it keeps the
                // integer style.
                it.decimalPart?.let { decimalPart ->
                    append(currencyFormat.decimalSeparator)

                    pushStyle(styleDecimalPart.toSpanStyle())
                    append(decimalPart)
                }

                currencyPostfix?.let {
                    append(AnnotatedString(text = " $currencyPostfix", spanStyle = styleCurrency.toSpanStyle()))
                }
            }
        }
    }

    override val currencyStyle: TextStyle
        get() = styleCurrency
}
