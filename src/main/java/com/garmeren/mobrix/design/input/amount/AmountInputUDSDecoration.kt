package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Decoration that can be provided to [AmountInputUDS]
 * @property prefixAmountCaption currency caption displayed on left view of amount input like EUR or RON
 * @property postfixAmountCaption currency caption displayed on right view of amount input
 * @property placeHolder placeholder displayed on amount input if field is empty
 * @property styleCurrency default [TextStyle] of currency string
 * */
data class AmountInputUDSDecoration(
    val prefixAmountCaption: String?,
    val postfixAmountCaption: String?,
    val placeHolder: AnnotatedString,
    val styleCurrency: TextStyle = TextStyle.Default,
)
