/*
 * Tells the two account roles apart, TYPE_SENDER and TYPE_RECEIVER.
 */
package ba.raiffeisenbank.mobile.models

enum class AccountType {
    TYPE_SENDER,
    TYPE_RECEIVER
}
