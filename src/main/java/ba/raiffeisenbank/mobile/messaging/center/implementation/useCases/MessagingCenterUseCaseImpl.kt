/*
 * Use-case layer that forwards each messaging-center operation to the repository unchanged, so the
 * call chain runs use case, repository, network source. It takes the concrete repository class
 * rather than the interface, so only that class can be injected.
 */
package ba.raiffeisenbank.mobile.messaging.center.implementation.useCases

import ba.raiffeisenbank.mobile.messaging.center.implementation.repositories.MessagingCenterRepositoryImplementation
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.usesCases.MessagingCenterUseCase
import java.io.IOException

class MessagingCenterUseCaseImpl(
    private val repository: MessagingCenterRepositoryImplementation
) : MessagingCenterUseCase {
    /**
     * Paging bounds are not validated here, and a network IOException reaches the caller as
     * thrown.
     */
    @Throws(IOException::class)
    override suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message> {
        return repository.loadNextPage(clientId, position, pageSize)
    }

    override suspend fun markAsRead(clientId: String, messageId: String) {
        return repository.markAsRead(clientId, messageId)
    }

    override suspend fun markAllAsRead(clientId: String) {
        return repository.markAllAsRead(clientId)
    }

    override suspend fun unreadMessagesCount(clientId: String): Int {
        return repository.unreadMessagesCount(clientId)
    }

    override suspend fun deleteMessage(clientId: String, messageId: String) {
        return repository.deleteMessage(clientId, messageId)
    }
}
