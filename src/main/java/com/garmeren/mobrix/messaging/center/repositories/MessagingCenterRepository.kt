/*
 * Declares the data-access contract for a client's messages as suspend calls keyed by client id:
 * paged loading, marking one or all as read, deletion and an unread count.
 */
package com.garmeren.mobrix.messaging.center.repositories

import com.garmeren.mobrix.messaging.center.domain.Message
import java.io.IOException

interface MessagingCenterRepository {
    @Throws(IOException::class)
    suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message>?

    suspend fun markAllAsRead(clientId: String)

    suspend fun markAsRead(clientId: String, messageId: String)

    suspend fun deleteMessage(clientId: String, messageId: String)

    suspend fun unreadMessagesCount(clientId: String): Int?
}
