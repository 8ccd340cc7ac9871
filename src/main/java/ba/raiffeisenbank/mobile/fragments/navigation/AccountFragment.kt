package ba.raiffeisenbank.mobile.fragments.navigation

/**
 * Kept as a String and file-private, so only code in this file sees it.
 */
private const val GET_ACCOUNTS_LIST_UNKNOWN_ERROR = "503"
