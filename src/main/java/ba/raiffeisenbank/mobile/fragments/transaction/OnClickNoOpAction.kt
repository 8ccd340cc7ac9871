package ba.raiffeisenbank.mobile.fragments.transaction

/**
 * called if we dont want anything special to happen
 */
internal val onClickNoOpAction: () -> Unit = {}
