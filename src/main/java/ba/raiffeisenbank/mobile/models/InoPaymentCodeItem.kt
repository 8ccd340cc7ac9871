/*
 * Pairs a text title with a Long code; both fields are mutable.
 */
package ba.raiffeisenbank.mobile.models

data class InoPaymentCodeItem(var title: String, var code: Long) {
}
