/*
 * Implements the messaging-center repository by passing each call straight to the network source
 * with the same arguments. It keeps no cache or state, so every result and every exception comes
 * from the network layer unchanged.
 */
package ba.raiffeisenbank.mobile.messaging.center.implementation.repositories

import com.garmeren.mobrix.messaging.center.dataSources.MessagingCenterNetworkSource
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.repositories.MessagingCenterRepository
import java.io.IOException

class MessagingCenterRepositoryImplementation(
    private val networkSource: MessagingCenterNetworkSource
) : MessagingCenterRepository {
    @Throws(IOException::class)
    override suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message> {
        return networkSource.loadNextPage(clientId, position, pageSize)
    }

    override suspend fun markAsRead(clientId: String, messageId: String) {
        return networkSource.markAsRead(clientId, messageId)
    }

    override suspend fun markAllAsRead(clientId: String) {
        return networkSource.markAllAsRead(clientId)
    }

    override suspend fun unreadMessagesCount(clientId: String): Int  {
       return networkSource.unreadMessagesCount(clientId)
    }

    override suspend fun deleteMessage(clientId: String, messageId: String) {
        return networkSource.deleteMessage(clientId, messageId)
    }

}
