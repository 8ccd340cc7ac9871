/*
 * Holds one question and answer pair, with isHtml false unless the caller passes true.
 */
package ba.raiffeisenbank.mobile.models

data class FaqItem(
        var question: String,
        var answer: String,
        var isHtml: Boolean = false
)
