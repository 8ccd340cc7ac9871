/*
 * Exposes a paged, ViewModel-scoped stream of this client's messages and lets the UI mark them
 * read or delete them. Each action waits for the use case inside viewModelScope, then invalidates
 * the current MessageSource so the Pager builds a new one and reloads.
 */
package ba.raiffeisenbank.mobile.messaging.center

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.garmeren.mobrix.messaging.center.MessagingCenterViewModelInterface
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.usesCases.MessagingCenterUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MessagesViewModel(private val useCase: MessagingCenterUseCase) : ViewModel(),
    MessagingCenterViewModelInterface {
    /**
     * Set by the factory each time it runs, so invalidate reaches the source in use.
     */
    private lateinit var messageSource: MessageSource
    private val clientId = "mobrix-android"

    override val messages: Flow<PagingData<Message>> = Pager(
        config = PagingConfig(pageSize = 1, prefetchDistance = 0, initialLoadSize = 1),
        pagingSourceFactory = {
            messageSource = MessageSource(useCase, clientId)
            messageSource
        }
    ).flow.cachedIn(viewModelScope)

    override fun markAllAsRead() {
        viewModelScope.launch {
            useCase.markAllAsRead(clientId)
            messageSource.invalidate()
        }
    }

    override fun markAsRead(messageId: String) {
        viewModelScope.launch {
            useCase.markAsRead(clientId, messageId)
            messageSource.invalidate()
        }
    }

    override fun deleteMessage(messageId: String) {
        viewModelScope.launch {
            useCase.deleteMessage(clientId, messageId)
            messageSource.invalidate()
        }
    }
}
