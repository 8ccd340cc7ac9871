/*
 * Four row kinds for payment details lists: text, checkbox, title, and text without divider.
 */
package ba.raiffeisenbank.mobile.adapters.payment.holder

enum class PaymentDetailsType {
    DETAILS_TEXT,
    DETAILS_CHECKBOX,
    DETAILS_TITLE,
    DETAILS_TEXT_NO_DIVIDER
}
