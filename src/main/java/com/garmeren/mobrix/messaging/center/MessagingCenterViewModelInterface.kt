/*
 * Contract for paged messages plus read and delete actions.
 */
package com.garmeren.mobrix.messaging.center

import androidx.paging.PagingData
import com.garmeren.mobrix.messaging.center.domain.Message
import kotlinx.coroutines.flow.Flow

interface MessagingCenterViewModelInterface {
    val messages: Flow<PagingData<Message>>
    fun markAsRead(messageId: String)
    fun markAllAsRead()
    /**
     * The default body does nothing, so implementers may skip deletion.
     */
    fun deleteMessage(messageId: String) {}
}
