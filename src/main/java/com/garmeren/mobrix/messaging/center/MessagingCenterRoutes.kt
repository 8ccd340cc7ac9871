/*
 * Holds the messaging center's only route name, as one enum constant.
 */
package com.garmeren.mobrix.messaging.center

enum class MessagingCenterRoutes {
    MESSAGING_CENTER_ROUTE
}
