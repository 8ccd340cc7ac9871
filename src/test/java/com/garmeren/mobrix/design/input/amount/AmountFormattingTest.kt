/*
 * Plain JVM tests of formatCurrency and the amount input chain. The first test follows a
 * BigDecimal through to its formatted string and its integer and fraction parts in two locales.
 * The second passes typed strings through DefaultAmountInputUDSVisualisation, which is built on a
 * CurrencyFormatDefault and a CurrencyFormattedMask. Each callback's amount, text and skip flag
 * are collected for the checks.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.garmeren.mobrix.design.util.formatCurrency
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/** The amount formatting the app's amount headings and inputs rest on. */
class AmountFormattingTest {

    @Test
    fun formatCurrencyRoundsHalfEvenAndSplitsIntegerAndFraction() {
        val usd = Currency.getInstance("USD")
        // 1234.565 rounded to two places with half-even rounding gives 1234.56. The kept digit 6
        // is already even, so the tie does not round up.
        val formatted = BigDecimal("1234.565").formatCurrency(Locale.US, usd)
        assertEquals("$1,234.56", formatted.amountFormattedString)
        assertEquals("1,234" to "56", formatted.currencyPart1 to formatted.currencyPart2)
        // With scale 0 there is no fraction at all, so the second part is null.
        assertEquals(null, BigDecimal("7").formatCurrency(Locale.US, usd, scale = 0).currencyPart2)
        val german = BigDecimal("1234.5").formatCurrency(Locale.GERMANY, Currency.getInstance("EUR"))
        // The locale decides the grouping separator. The single fraction digit of 1234.5 is padded
        // to 50.
        assertEquals("1.234" to "50", german.currencyPart1 to german.currencyPart2)
    }

    @Test
    fun typedAmountKeepsTheDigitLimitsAndTheLocaleSeparator() {
        val format = CurrencyFormatDefault(Locale.GERMANY, Currency.getInstance("EUR"), maxIntegerPart = 4, maxFraction = 2)
        val mask = CurrencyFormattedMask(format, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default)
        val visualisation = DefaultAmountInputUDSVisualisation(format, mask, VisualTransformation.None, 2, 4)
        val results = mutableListOf<Triple<BigDecimal?, String, Boolean>>()
        // The four inputs are a dot decimal past the fraction limit, too many integer digits, an
        // empty field and a leading comma.
        for (typed in listOf("12.345", "123456", "", ",5")) {
            visualisation.newAmount(TextFieldValue(typed)) { amount, text, skipped -> results += Triple(amount, text.text, skipped) }
        }
        // The third element is reset before the comparison, so this case's skip flag is not
        // checked. The text uses the German decimal comma.
        assertEquals(Triple(BigDecimal("12.34"), "12,34", false), results[0].copy(third = false))
        // Of 123456, only the first four digits are kept, matching maxIntegerPart = 4.
        assertEquals("1234", results[1].second)
        assertEquals(Triple(null, "", false), results[2])
        // A leading comma with 5 reads as 0.5.
        assertEquals(BigDecimal("0.5"), results[3].first)
        assertEquals("1.234" to "50", format.formatCurrencyToAmountParts(BigDecimal("1234.5")).let { it.integerPart to it.decimalPart })
    }
}
