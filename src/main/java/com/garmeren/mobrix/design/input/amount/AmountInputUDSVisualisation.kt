/*
 * Contract for an amount field's formatting strategy: display transformation, BigDecimal
 * formatting to plain and annotated text, and parsing of edited input.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

interface AmountInputUDSVisualisation {
    val decoration: AmountInputUDSDecoration?
    fun visualTransformation(): VisualTransformation
    fun formatForInternalRepresentation(amount: BigDecimal?): String
    fun format(amount: BigDecimal, showCurrency: Boolean): AnnotatedString
    fun decimalSeparator(): Char
    /**
     * Hands its outcome to done instead of returning it: a nullable amount, a text field value and
     * a boolean.
     */
    fun newAmount(input: TextFieldValue, done: (newRepresentationForUI: BigDecimal?, TextFieldValue, enrollmentRequired: Boolean) -> Unit)
}
