/*
 * Defines the unit choices for an amount field, each turning a locale, a fraction digit limit and
 * a mask into a decoration. Every variant formats zero with createNumberFormat to get a filler. It
 * then passes a prefix, a postfix, the mask's annotated result and the mask's currency style to
 * AmountInputUDSDecoration. The variants differ only in where the prefix and postfix come from:
 * none at all, fixed text, or text read out of the formatted zero.
 */
package com.garmeren.mobrix.design.input.amount

import com.garmeren.mobrix.design.util.createNumberFormat
import java.util.Locale

sealed class AmountUnits {

    abstract fun amountInputUDSDecoration(
        locale: Locale,
        maximumFractionDigits: Int,
        currencyFormattedMask: CurrencyFormattedMask,
    ): AmountInputUDSDecoration

    /**
     * No prefix or postfix, only the number mask.
     */
    object None: AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
        ): AmountInputUDSDecoration {
            val numberFormat = createNumberFormat(locale, maximumFractionDigits)
            val filler = numberFormat.format(0)
            // Prefix and postfix are both null here, so the decoration carries only the masked
            // zero.
            return AmountInputUDSDecoration(null, null, currencyFormattedMask.createAnnotatedCurrencyMask( filler), currencyFormattedMask.currencyStyle)
        }
    }

    data class Units(
        val units: String,
        val position: AmountUnitPosition = AmountUnitPosition.POSTFIX
    ) : AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
        ): AmountInputUDSDecoration {
            // At most one of prefix and postfix gets the units text, picked by position; the other
            // stays null.
            val currencyPrefix = if (position == AmountUnitPosition.PREFIX) this.units else null
            val currencyPostfix = if (position == AmountUnitPosition.POSTFIX) this.units else null
            // Unlike None, this call passes a null third argument and repeats the fraction limit
            // as a fourth.
            val numberFormat = createNumberFormat(locale, maximumFractionDigits, null, maximumFractionDigits)
            val filler = numberFormat.format(0)
            return AmountInputUDSDecoration(currencyPrefix, currencyPostfix, currencyFormattedMask.createAnnotatedCurrencyMask( filler), currencyFormattedMask.currencyStyle)
        }
    }

    /**
     * Takes the currency symbol and its position from the locale's number format.
     */
    data class Currency(val currency: java.util.Currency) : AmountUnits() {
        override fun amountInputUDSDecoration(
            locale: Locale,
            maximumFractionDigits: Int,
            currencyFormattedMask: CurrencyFormattedMask,
        ): AmountInputUDSDecoration {
            // Matches an ASCII zero, a pipe or an Arabic-Indic zero, so the filler splits around
            // its digits in either digit set.
            val zeroRegex = lazy { "[0|٠]".toRegex() }
            val filler = createNumberFormat(locale, maximumFractionDigits, currency).format(0)
            // E.g. a filler "€ 0,00" splits into "€ ", ",", "", "", giving prefix "€" and, from
            // the blank last piece, a null postfix; "0,00 €" gives the reverse.
            val currencyPrefix = filler.split(zeroRegex.value).first().trim().ifBlank { null }
            val currencyPostfix = filler.split(zeroRegex.value).last().trim().ifBlank { null }
            // Strips the symbol text so that only the formatted zero, e.g. "0,00", goes to the
            // mask; replace removes every occurrence, and a null side removes nothing.
            val onlyCurrency = filler.replace(currencyPrefix ?: "", "").replace(currencyPostfix ?: "", "").trim()
            return AmountInputUDSDecoration(
                currencyPrefix,
                currencyPostfix,
                currencyFormattedMask.createAnnotatedCurrencyMask(onlyCurrency),
                currencyFormattedMask.currencyStyle,
            )
        }
    }

}
