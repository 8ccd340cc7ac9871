/*
 * Formats a BigDecimal, or an Amount carrying its own currency, into a FormattedAmount. The result
 * holds the full localized string plus the integer and fraction parts split apart.
 * createNumberFormat supplies the DecimalFormat, with fraction digits fixed to the scale.
 */
package com.garmeren.mobrix.design.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

public fun BigDecimal.formatCurrency(
    locale: Locale,
    currency: Currency? = null,
    scale: Int = DEFAULT_CURRENCY_AMOUNT_DECIMALS
): FormattedAmount {
    // Rounding half-even here keeps the digit count in line with the format's fixed fraction
    // digits; at scale 2, 1234.565 becomes 1234.56.
    val amount = setScale(scale, RoundingMode.HALF_EVEN)
    val fraction = scale

    val format = createNumberFormat(locale, fraction, currency, fraction)

    val fullFormattedAmount = format.format(amount.toDouble())
    val separator = format.decimalFormatSymbols.currencySymbol
    val decimalSeparator = format.decimalFormatSymbols.decimalSeparator
    // Strips the currency symbol and splits at the decimal separator. In Locale.US with USD,
    // "$1,234.56" yields "1,234" and "56". At scale 0 no separator is printed, so the fraction is
    // null.
    val (value, frac) = fullFormattedAmount.replace(separator, "")
        .trim()
        .split(decimalSeparator)
        .let {
            it.getOrElse(0) { "" } to it.getOrNull(1)
        }

    val fullFormat = format.format(amount.toDouble())
    val currencySymbol = format.decimalFormatSymbols.currencySymbol

    return FormattedAmount(fullFormat, decimalSeparator, currencySymbol, value, frac)
}

public fun Amount.formatCurrency(locale: Locale, scale: Int = DEFAULT_CURRENCY_AMOUNT_DECIMALS): FormattedAmount =
    amount.formatCurrency(locale, currency, scale)

internal fun createNumberFormat(
    locale: Locale,
    maximumFractionDigits: Int,
    currency: Currency? = null,
    minimumFractionDigits: Int? = null
): DecimalFormat =
    if (currency != null) {
        NumberFormat.getCurrencyInstance(locale).apply {
            this.currency = currency
        }
    } else {
        NumberFormat.getNumberInstance(locale).apply {
            this.maximumFractionDigits = maximumFractionDigits
            minimumFractionDigits?.let {
                this.minimumFractionDigits = it
            }
        }
    }.apply {
        // Set on both branches, so the currency instance's locale-default digits are overridden by
        // the requested scale.
        this.maximumFractionDigits = maximumFractionDigits
        minimumFractionDigits?.let { this.minimumFractionDigits = it }
    } as DecimalFormat


public const val DEFAULT_CURRENCY_AMOUNT_DECIMALS: Int = 2
