package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Sealed, so a when over the three title kinds can be exhaustive without an else branch.
 */
sealed class BarTitle {
    data class IconBarTitle(
        val image: Int,
        val contentDescription: String? = null,
        val tintColor: Color? = null
    ) : BarTitle()

    data class TextBarTitle(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null
    ) : BarTitle()

    data class TextBarTitleAnnotated(
        val annotatedString: AnnotatedString,
    val textColor: Color? = null
    ) : BarTitle()
}
