// Stand-in for AndroidX Paging (androidx.paging:paging-common/-runtime), which Maven Central does
// not serve: the members the messaging center calls. A Pager loads the source's pages one after
// the other from the initial key until a page has no next key, and emits the items loaded so far
// with their load states after each page; invalidating the source starts again from the refresh
// key with a new source.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val initialLoadSize: Int = pageSize * 3,
)

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

/** A snapshot of the items loaded so far and how loading stands. */
class PagingData<T : Any> internal constructor(
    internal val items: List<T>,
    internal val loadStates: CombinedLoadStates,
) {
    companion object {
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(
            data, CombinedLoadStates(LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true))
        )

        fun <T : Any> empty(): PagingData<T> = from(emptyList())
    }
}

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
) {
    /** The page that holds the item at anchorPosition, counting the items of all pages. */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        var start = 0
        for (page in pages) {
            if (anchorPosition < start + page.data.size) return page
            start += page.data.size
        }
        return pages.lastOrNull()
    }
}

abstract class PagingSource<Key : Any, Value : Any> {

    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
            val itemsBefore: Int = Int.MIN_VALUE,
            val itemsAfter: Int = Int.MIN_VALUE,
        ) : LoadResult<Key, Value>()

        class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    private val invalidatedCallbacks = mutableListOf<() -> Unit>()

    @Volatile
    var invalid = false
        private set

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    fun invalidate() {
        if (invalid) return
        invalid = true
        invalidatedCallbacks.toList().forEach { it() }
    }

    internal fun registerInvalidatedCallback(callback: () -> Unit) {
        invalidatedCallbacks.add(callback)
    }
}

class Pager<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        var job: Job? = null
        fun start(key: Key?) {
            job?.cancel()
            val source = pagingSourceFactory()
            val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
            source.registerInvalidatedCallback {
                start(source.getRefreshKey(PagingState(pages.toList(), pages.sumOf { it.data.size }.takeIf { it > 0 }?.minus(1))))
            }
            job = launch {
                val notLoading = LoadState.NotLoading(false)
                send(PagingData(emptyList(), CombinedLoadStates(LoadState.Loading, notLoading, notLoading)))
                var next: Key? = key
                var first = true
                while (!source.invalid) {
                    val result = source.load(PagingSource.LoadParams(next, if (first) config.initialLoadSize else config.pageSize))
                    if (source.invalid) break
                    val items = pages.flatMap { it.data }
                    when (result) {
                        is PagingSource.LoadResult.Error -> {
                            val error = LoadState.Error(result.throwable)
                            send(PagingData(items, if (first) CombinedLoadStates(error, notLoading, notLoading) else CombinedLoadStates(notLoading, notLoading, error)))
                            break
                        }
                        is PagingSource.LoadResult.Page -> {
                            pages.add(result)
                            val end = result.nextKey == null
                            val done = LoadState.NotLoading(end)
                            send(PagingData(pages.flatMap { it.data }, CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), if (end) done else LoadState.Loading)))
                            if (end) break
                            next = result.nextKey
                        }
                    }
                    first = false
                }
            }
        }
        start(initialKey)
        awaitClose { job?.cancel() }
    }
}

/** Shares one loading of the pages among all collectors while scope lives. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)

// Read by the Compose stand-in in androidx.paging.compose
fun <T : Any> itemsOf(data: PagingData<T>): List<T> = data.items
fun loadStatesOf(data: PagingData<*>): CombinedLoadStates = data.loadStates
