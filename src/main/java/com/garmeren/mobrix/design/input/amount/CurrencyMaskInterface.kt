package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import java.math.BigDecimal

interface CurrencyMaskInterface {

    /**
     * This will pass the currency text received from the user
     * NOT the BigDecimal.
     */
    fun createAnnotatedCurrencyMask(
        userLocalizedText: String,
        ignoreDecimalPart: Boolean = false,
        fixedDecimalPart: String? = null
    ): AnnotatedString

    /**
     * A null prefix or postfix adds nothing.
     */
    fun createAnnotatedCurrencyMask(
        amount: BigDecimal,
        prefix: String?,
        postfix: String?
    ): AnnotatedString

    /**
     * Style for the prefix and postfix text.
     */
    val currencyStyle: TextStyle
}
