/*
 * Pairs a page of messages with a total message count.
 */
package com.garmeren.mobrix.messaging.center.domain

data class MessagingCenterResponse(
    val messages: List<Message>,
    val totalCount: Int,
)
