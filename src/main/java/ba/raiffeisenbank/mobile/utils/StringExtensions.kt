/*
 * Parses a string's HTML markup into styled Spanned text in compact mode.
 */
package ba.raiffeisenbank.mobile.utils

import android.text.Html
import android.text.Spanned

@Suppress("DEPRECATION")
fun String.convertFromHtml(): Spanned =
    Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_COMPACT
    )
