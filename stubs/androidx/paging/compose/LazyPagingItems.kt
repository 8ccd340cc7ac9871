// Stand-in for AndroidX Paging Compose (androidx.paging:paging-compose), which Maven Central does
// not serve: the items of a PagingData flow as Compose state, and a LazyColumn scope for them.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.itemsOf
import androidx.paging.loadStatesOf
import kotlinx.coroutines.flow.Flow

class LazyPagingItems<T : Any> internal constructor(private val data: PagingData<T>?) {
    private val items: List<T> get() = data?.let { itemsOf(it) } ?: emptyList()

    val itemCount: Int get() = items.size

    val loadState: CombinedLoadStates
        get() = data?.let { loadStatesOf(it) }
            ?: CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))

    operator fun get(index: Int): T? = items.getOrNull(index)

    fun peek(index: Int): T? = get(index)
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val data = collectAsState(initial = null).value
    return remember(data) { LazyPagingItems(data) }
}

fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit,
) {
    items(
        count = items.itemCount,
        key = if (key == null) null else { index -> items.peek(index)?.let(key) ?: index },
    ) { index -> itemContent(items[index]) }
}
