/*
 * Names the messaging center's two screens: message list and message detail.
 */
package com.garmeren.mobrix.messaging.center

enum class MessagingCenterDestinations {
    MESSAGING_CENTER_LIST,
    MESSAGING_CENTER_DETAIL,
}
