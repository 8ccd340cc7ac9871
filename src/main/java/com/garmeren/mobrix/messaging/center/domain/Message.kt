/*
 * One inbox message; isUnread is a var so read state can change in place.
 */
package com.garmeren.mobrix.messaging.center.domain

data class Message(
    val id: String,
    val subject: String,
    val body: String,
    val date: Long,
    var isUnread: Boolean,
)
