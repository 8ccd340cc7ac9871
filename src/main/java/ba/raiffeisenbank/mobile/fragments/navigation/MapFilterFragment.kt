package ba.raiffeisenbank.mobile.fragments.navigation

/**
 * Search radius limits; the default of 10 must stay between 1 and 100.
 */
private const val RADIUS_MIN = 1
private const val RADIUS_DEFAULT = 10
private const val RADIUS_MAX = 100
