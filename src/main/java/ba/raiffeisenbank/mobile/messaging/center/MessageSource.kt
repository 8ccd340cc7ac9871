/*
 * Loads one client's messages page by page from the use case, keyed by zero-based page index, and
 * turns any exception into a Paging error.
 */
package ba.raiffeisenbank.mobile.messaging.center

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.usesCases.MessagingCenterUseCase

class MessageSource(private val useCase: MessagingCenterUseCase, private val clientId: String) :
    PagingSource<Int, Message>() {
    override fun getRefreshKey(state: PagingState<Int, Message>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Gives the anchor page's own index: its prevKey plus one (2 gives 3), or else its nextKey
        // minus one.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        return try {
            val page = params.key ?: 0
            // A null result counts as an empty page, and an empty page ends appending.
            val messages = useCase.loadNextPage(clientId, page, params.loadSize) ?: emptyList()
            LoadResult.Page(
                data = messages,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (messages.isEmpty()) null else page + 1,
                itemsBefore = page * params.loadSize
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
