/*
 * Row kinds for the transaction list, whose ordinals serve as view-type numbers.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction

enum class AccountTransactionAdapterType {
	TRANSACTION_VIEW,
	TRANSACTION_VIEW_HEADER,
	TRANSACTION_VIEW_FOOTER
}
