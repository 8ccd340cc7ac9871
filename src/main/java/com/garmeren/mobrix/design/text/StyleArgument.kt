/*
 * Models one formatting argument as display text plus an optional span style.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.ui.text.SpanStyle

sealed class StyleArgument(
    open val text: String,
    open val style: SpanStyle?
) {

    data class Text(
        override val text: String,
        override val style: SpanStyle? = null
    ) : StyleArgument(text, style)

    /**
     * The link text serves as the argument text; the link is reported when clicked.
     */
    data class LinkArgument(
        val linkText: String,
        val link: String,
        override val style: SpanStyle? = null
    ) : StyleArgument(linkText, style)
}
