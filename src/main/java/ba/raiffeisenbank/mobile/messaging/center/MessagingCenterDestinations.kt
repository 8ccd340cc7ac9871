/*
 * Names the list and detail screens of the messaging center.
 */
package ba.raiffeisenbank.mobile.messaging.center

enum class MessagingCenterDestinations {
    MESSAGING_CENTER_LIST,
    MESSAGING_CENTER_DETAIL,
}
