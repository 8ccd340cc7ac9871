/*
 * Holds the single route name for the messaging center graph.
 */
package ba.raiffeisenbank.mobile.messaging.center

enum class MessagingCenterRoutes {
    MESSAGING_CENTER_ROUTE
}
