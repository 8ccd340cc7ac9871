/*
 * Suspend calls for message-center data, each scoped by clientId; loadNextPage pages by position
 * and pageSize and may throw IOException.
 */
package com.garmeren.mobrix.messaging.center.dataSources

import com.garmeren.mobrix.messaging.center.domain.Message
import java.io.IOException

interface MessagingCenterNetworkSource {

    @Throws(IOException::class)
    suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message>

    suspend fun markAsRead(clientId: String, messageId: String)

    /**
     * The default body does nothing, so implementers may leave deletion out.
     */
    suspend fun deleteMessage(clientId: String, messageId: String) {}
    suspend fun markAllAsRead(clientId: String)
    suspend fun unreadMessagesCount(clientId: String): Int
}
