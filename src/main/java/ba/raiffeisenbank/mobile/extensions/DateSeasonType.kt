/*
 * Seasons returned by getSeason, plus NEW_YEAR for the late-December to mid-January span.
 */
package ba.raiffeisenbank.mobile.extensions

enum class DateSeasonType {
    WINTER, SPRING, SUMMER, AUTUMN, NEW_YEAR
}
