package ba.raiffeisenbank.mobile.fragments.more

/**
 * Long constants, so comparisons need Long operands rather than Int literals.
 */
private const val TYPE_INVITATION = 1L

private const val TYPE_PREAPPROVED = 2L

private const val CREDIT = "L/L"

private const val CREDIT_CARD = "C/C"
