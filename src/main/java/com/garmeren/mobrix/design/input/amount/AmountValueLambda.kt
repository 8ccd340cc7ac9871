/*
 * Adapts a two-argument amount listener to a three-argument callback.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal

internal class AmountValueLambda(val onValueChanged: (TextFieldValue, BigDecimal?) -> Unit) :
    ((BigDecimal?, TextFieldValue, Boolean) -> Unit) {
    override fun invoke(
        newAmount: BigDecimal?,
        formattedNewAmount: TextFieldValue,
        fractionPartExist: Boolean
    ) {
        // Puts the formatted text first and the amount second, and drops fractionPartExist.
        onValueChanged.invoke(formattedNewAmount, newAmount)
    }
}
