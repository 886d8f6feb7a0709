/*
 * Loads one news item with its comments for the detail screen and turns viewer events into screen
 * state. The news id comes from the navigation route. loadData emits Loading, then either Success
 * with the mapped item or Error. onEvent changes only the screen state, through updateState.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.NewsDetailState
import org.cyvolor.shikiapp.models.ui.NewsDetail
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.navigation.Screen

class NewsDetailViewModel(saved: SavedStateHandle) : ContentDetailViewModel<NewsDetail, NewsDetailState>() {
    /**
     * This value is read once from the typed route arguments, and both requests in loadData use
     * it.
     */
    private val newsId = saved.toRoute<Screen.NewsDetail>().newsId

    override fun initState(): NewsDetailState = NewsDetailState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // The news request is started through asyncLoad and awaited only after the
                // comments are fetched, so the two requests can run at the same time.
                val news = asyncLoad { Network.news.getNewsById(newsId) }
                val comments = getComments(newsId)
                emit(Response.Success(mapper(news.await(), comments)))
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }
    }

    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            ContentDetailEvent.ShowComments -> {
                updateState { it.copy(showComments = !it.showComments) }
            }
            is ContentDetailEvent.Media.ShowImage -> {
                // Opening the viewer also sets which image to show, while SetImage changes the
                // image without toggling visibility.
                updateState { it.copy(showImage = !it.showImage, image = event.index) }
            }
            is ContentDetailEvent.Media.SetImage -> {
                updateState { it.copy(image = event.index) }
            }
            else -> Unit
        }
    }
}
