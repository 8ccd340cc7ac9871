/*
 * Implements CurrencyFormat with java.text number formats built from one locale. numberFormat
 * supplies the starting separators, internalFormat parses text without grouping, and
 * internalFormatWithMinimumFractions writes a fixed-fraction string. Typed text is switched to the
 * locale's decimal symbol before parsing, then passed to formatCurrency to get display parts.
 */
package com.garmeren.mobrix.design.input.amount

import com.garmeren.mobrix.design.util.FormattedAmount
import com.garmeren.mobrix.design.util.createNumberFormat
import com.garmeren.mobrix.design.util.formatCurrency

import java.math.BigDecimal
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Currency
import java.util.Locale

@Suppress("Unused")
class CurrencyFormatDefault(
    val locale: Locale,
    val currency: Currency? = null,
    private val maxIntegerPart: Int,
    private val maxFraction: Int
) : CurrencyFormat {
    // this will be the most complete format object
    private val numberFormat = createNumberFormat(locale, maxFraction, currency)

    // this will be used to append digits and deal with separation without currency symbol:
    private var internalFormat = NumberFormat.getInstance(locale).also {
        it.isGroupingUsed = false
        it.maximumFractionDigits = maxFraction
    }
    private var internalFormatWithMinimumFractions = NumberFormat.getInstance(locale).also {
        it.isGroupingUsed = false
        it.maximumFractionDigits = maxFraction
        it.minimumFractionDigits = maxFraction
    }

    /**
     * These start as the locale's symbols but can be reassigned; both text methods split or
     * rewrite user text on the current decimalSeparator.
     */
    override var groupingSeparator: Char = numberFormat.decimalFormatSymbols.groupingSeparator

    override var decimalSeparator: Char = numberFormat.decimalFormatSymbols.decimalSeparator

    override fun formatCurrencyToAmountParts(currencyText: String, ignoreDecimal: Boolean): AmountParts {
        // Empty text or a lone "." gives AmountParts("", null). Otherwise the configured separator
        // is swapped for the locale's own, e.g. with decimalSeparator '.' under a comma locale,
        // "12.5" becomes "12,5" and parses as 12.5.
        val number = if (currencyText.isEmpty() || currencyText == ".") null else
            internalFormat.parse(currencyText.replace(decimalSeparator, DecimalFormatSymbols.getInstance(locale).decimalSeparator))

        val amount: FormattedAmount? = number?.let {
            // Building the BigDecimal from toString keeps the printed decimal digits of the parsed
            // Long or Double rather than its binary value.
            BigDecimal(number.toString()).formatCurrency(
                locale = locale,
                currency = currency,
                scale = maxFraction
            )
        }

        return if (amount == null)
            AmountParts("", null)
        else {
            // With ignoreDecimal the decimal part is dropped, so the mask shows no separator.
            if (ignoreDecimal)
                AmountParts(amount.currencyPart1, null)
            else
                AmountParts(
                    integerPart = amount.currencyPart1,
                    decimalPart = amount.currencyPart2
                )
        }
    }

    override fun formatCurrencyToAmountParts(amount: BigDecimal): AmountParts {
        val amountParts = amount.formatCurrency(locale, currency)
        return AmountParts(
            integerPart = amountParts.currencyPart1,
            decimalPart = amountParts.currencyPart2
        )
    }

    override fun formatCurrencyToParcelableString(currencyAmount: BigDecimal): String {
        // Pads to exactly maxFraction digits with no grouping, e.g. maxFraction 2 and 5 under an
        // English locale give "5.00".
        return internalFormatWithMinimumFractions.format(currencyAmount)
    }

    @Throws(ParseException::class)
    override fun parseStringToBigDecimal(currencyText: String): BigDecimal {
        // Only the first two pieces are used. With maxIntegerPart 3, maxFraction 2 and separator
        // '.', "12345.678" becomes "123.67" before parsing; empty text makes parse throw
        // ParseException.
        val parts = currencyText.split(decimalSeparator)
        val amountString = StringBuilder(parts[0].take(maxIntegerPart))
            .append(if (parts.size > 1) DecimalFormatSymbols.getInstance(locale).decimalSeparator + parts[1].take(maxFraction) else "")
            .toString()

        val bigDecimal = internalFormat.parse(amountString)
        return bigDecimal?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
    }
}
