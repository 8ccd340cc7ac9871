/*
 * Mirrors the repository contract method for method, with the same signatures, nullable results
 * and declared IOException.
 */
package com.garmeren.mobrix.messaging.center.usesCases

import com.garmeren.mobrix.messaging.center.domain.Message
import java.io.IOException

interface MessagingCenterUseCase {

    /**
     * The position and pageSize arguments select which page of messages is loaded.
     */
    @Throws(IOException::class)
    suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message>?

    suspend fun markAllAsRead(clientId: String)

    suspend fun markAsRead(clientId: String, messageId: String)

    suspend fun deleteMessage(clientId: String, messageId: String)

    suspend fun unreadMessagesCount(clientId: String): Int?
}
