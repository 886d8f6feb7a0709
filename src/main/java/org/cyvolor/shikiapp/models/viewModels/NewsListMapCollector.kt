package org.cyvolor.shikiapp.models.viewModels

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyvolor.shikiapp.models.data.News

// Maps each emitted page of news before passing it downstream.
class NewsListMapCollector<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {
    /**
     * The cast is unchecked: a value that is not PagingData of News fails only when a page is
     * mapped.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as PagingData<News>).map { newsItemTransform(it) })
    }
}
