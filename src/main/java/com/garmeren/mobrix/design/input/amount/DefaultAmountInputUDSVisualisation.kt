/*
 * Turns raw keystrokes into a parsed amount plus the text the field should show, and formats
 * amounts through the currency mask. newAmount normalises the typed text and parses it into a
 * BigDecimal. It rebuilds the visible string from the amount's internal representation and returns
 * the amount, the text and a skip flag through the callback.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

data class DefaultAmountInputUDSVisualisation(
    private val currencyFormat: CurrencyFormat,
    private val currencyFormattedMask: CurrencyMaskInterface,
    val visualTransformation: VisualTransformation,
    private val maximumFractionDigits: Int,
    private val maximumIntegerDigits: Int,
    override val decoration: AmountInputUDSDecoration? = null,
    ) : AmountInputUDSVisualisation {

    override fun visualTransformation(): VisualTransformation = visualTransformation

    override fun decimalSeparator(): Char = currencyFormat.decimalSeparator

    override fun formatForInternalRepresentation(amount: BigDecimal?): String =
        amount?.let(currencyFormat::formatCurrencyToParcelableString) ?: ""

    override fun newAmount(
        input: TextFieldValue,
        done: (amount: BigDecimal?, textRepresentation: TextFieldValue, shouldSkipChanges: Boolean) -> Unit,
    ) {
        // FIXME Hardcoded decimal separators
        val text = input.text
            .replace(if (currencyFormat.decimalSeparator == '.') ',' else '.', currencyFormat.decimalSeparator)
            .filter{
                // Digits always survive, but the separator survives only when fractions are
                // allowed, so "12,5" becomes "125" when maximumFractionDigits is 0.
                it.isDigit() || (maximumFractionDigits != 0 && it==currencyFormat.decimalSeparator)
            }

        val amount = if (text.isEmpty()) {
            null
        } else if (text == currencyFormat.decimalSeparator.toString()) {
            BigDecimal.ZERO
        } else {
            currencyFormat.parseStringToBigDecimal(text)
        }

        val amountWholeIntegerAndFraction = formatForInternalRepresentation(amount).split(currencyFormat.decimalSeparator)
        val inputValueWholeIntegerAndFraction = text.split(currencyFormat.decimalSeparator)
        // The integer part comes from the formatted amount, not the raw text, and is cut to
        // maximumIntegerDigits characters; a null amount yields an empty string here.
        val amountStringBuilder = StringBuilder(amountWholeIntegerAndFraction[0].take(maximumIntegerDigits))

        // If the input had a separator that the rebuilt text lacks, the typed fraction is appended
        // and capped, so "1.2345" with two fraction digits shows "1.23".
        if (text.contains(currencyFormat.decimalSeparator) && !amountStringBuilder.contains(currencyFormat.decimalSeparator)) {
            amountStringBuilder.append(currencyFormat.decimalSeparator)
            if (inputValueWholeIntegerAndFraction.size > 1) {
                amountStringBuilder.append(inputValueWholeIntegerAndFraction[1].take(maximumFractionDigits))
            }
        }

        // A leading separator gets a zero in front, so the cursor goes right after the separator
        val newTextValue: TextFieldValue =
            if (text.startsWith(currencyFormat.decimalSeparator.toString()))
                input.copy(text = amountStringBuilder.toString(), selection = TextRange(2))
            else
                input.copy(text = amountStringBuilder.toString())

        // The flag is true when the fraction overflowed and the cursor lands at the end. For
        // "1.234" with the cursor at 5, 5 - (5 - 4) equals the length 4.
        done(
            amount,
            newTextValue,
            inputValueWholeIntegerAndFraction.size > 1 && inputValueWholeIntegerAndFraction[1].length > maximumFractionDigits
                    && input.selection.end-(text.length-amountStringBuilder.length) == amountStringBuilder.length
        )
    }

    override fun format(amount: BigDecimal, showCurrency: Boolean): AnnotatedString {
        // Captions are passed only when showCurrency is true; otherwise, or when decoration is
        // null, both are null.
        return currencyFormattedMask.createAnnotatedCurrencyMask(amount,
            prefix = decoration.takeIf { showCurrency }?.prefixAmountCaption,
            postfix = decoration.takeIf { showCurrency }?.postfixAmountCaption
        )
    }
}
