/*
 * Pairs an update message with an UpdateUrgency value, both mutable.
 */
package ba.raiffeisenbank.mobile.models

data class AppVersionCheckItem(
        var updateMessage: String,
        var updateUrgency: UpdateUrgency
)
