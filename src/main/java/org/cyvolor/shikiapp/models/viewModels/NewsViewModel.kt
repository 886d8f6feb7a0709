/*
 * Pages news topics from the server, ten per page, and exposes them as news cards. The pager's
 * flow of raw News pages is collected inside a new flow and handed to NewsListMapCollector along
 * with that flow's own collector, so whatever it emits becomes newsList, cached in viewModelScope.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.cyvolor.shikiapp.models.data.News
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.models.ui.list.News as NewsItem

/**
 * The news card of one news topic (used by NewsListMapCollector).
 */
internal fun newsItemTransform(news: News): NewsItem = news.mapper()

class NewsViewModel : ViewModel() {

    // The factory lambda builds a new CommonPaging each time Paging starts a fresh generation,
    // such as after a refresh.
    private val pager = Pager(PagingConfig(10)) {
        // page and limit come from CommonPaging and go unchanged into the topics request.
        CommonPaging({ it.id }) { page, limit -> Network.news.getNews(page, limit) }
    }

    /**
     * Paged news cards; NewsListMapCollector maps each page.
     */
    @Suppress("UNCHECKED_CAST")
    val newsList = (flow<Any> {
        // Passing this, the outer collector, lets NewsListMapCollector emit into newsList; the
        // cast below states that it emits PagingData of news cards.
        pager.flow.collect(NewsListMapCollector<PagingData<News>>(this))
    } as Flow<PagingData<NewsItem>>).cachedIn(viewModelScope)
}
