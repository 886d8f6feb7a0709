package org.cyvolor.shikiapp.network.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

/**
 * Pages of a page/limit API, first page 1. The key is the offset of the first item, so the larger
 * initial load (a multiple of the page size) and later pages line up; items whose id was already
 * loaded (the API may repeat the next page's first item) are dropped.
 */
class CommonPaging<T : Any>(
    private val getId: (T) -> Any,
    private val request: suspend (page: Int, limit: Int) -> List<T>
) : PagingSource<Int, T>() {

    /**
     * Ids seen by this source across all its loads; never cleared, so only a new source starts
     * afresh.
     */
    private val loaded = mutableSetOf<Any>()

    /**
     * With no refresh key, a refresh always starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val offset = params.key ?: 0
        val limit = params.loadSize
        return try {
            // For example, an initial load of 60 at offset 0 asks for page 1, limit 60. The next
            // load of 20 at offset 60 asks for page 4, items 61 to 80.
            val data = request(offset / limit + 1, limit)
            // add returns false for an id already in the set, which drops repeats.
            val fresh = data.filter { loaded.add(getId(it)) }
            // Paging ends on a short page, or when every item was a repeat.
            LoadResult.Page(
                data = fresh,
                prevKey = null,
                nextKey = if (fresh.isEmpty() || data.size < limit) null else offset + limit
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled load never becomes an error page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
