/*
 * Passes each text field edit to the visualisation instead of straight to the caller's listener.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal

internal class AmountInputLambda(
    val visualisation: AmountInputUDSVisualisation,
    val onValueChanged: (TextFieldValue, BigDecimal?) -> Unit
) :
    ((TextFieldValue) -> Unit) {

    override fun invoke(input: TextFieldValue) {
        // The listener is wrapped to match the callback shape newAmount takes.
        visualisation.newAmount(input, AmountValueLambda(onValueChanged))
    }
}
