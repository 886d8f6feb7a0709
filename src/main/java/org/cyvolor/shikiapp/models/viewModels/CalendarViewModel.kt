/*
 * Loads the calendar screen's data: trending anime and a paged flow of topic updates, combined
 * into one AnimeCalendar and published through the base class's response flow as Loading, then
 * Success or Error. The base class calls loadData when the response flow starts collecting, so
 * leaving and returning to the screen can reload it. onEvent changes only the screen state, never
 * the loaded data.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.CalendarEvent
import org.cyvolor.shikiapp.models.states.AnimeCalendarState
import org.cyvolor.shikiapp.models.ui.AnimeCalendar
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.mappers.toAnimeContent
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.network.response.Response
import java.io.IOException

class CalendarViewModel : BaseViewModel<AnimeCalendar, AnimeCalendarState, CalendarEvent>() {

    /**
     * Инициализируем состояние `showFullUpdates`,
     * чтобы понимать нужно ли показывать полный список обновлений или частичный
     */
    override fun initState() = AnimeCalendarState()

    /**
     * Загружаем тренды и обновления топиков
     */
    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // The trending request runs in viewModelScope while the updates flow is built, so
                // the await below is where its result or failure arrives.
                val trending = asyncLoad { GraphQL.getTrending() }
                val topicsUpdates = getTopicsUpdates()

                val data = AnimeCalendar(
                    trending = trending.await(),
                    updates = topicsUpdates
                )
                emit(Response.Success(data))
            } catch (cause: Throwable) {
                cause.printStackTrace()
                emit(Response.Error(cause))
            }
        }
    }

    /**
     * Обрабатываем события экрана календаря
     */
    override fun onEvent(event: CalendarEvent) {
        when (event) {
            // Each event inverts the flag, so two events restore the partial list.
            CalendarEvent.ShowFullUpdates -> updateState { it.copy(showFullUpdates = !it.showFullUpdates) }
        }
    }

    /**
     * Выполняем загрузку обновлений топиков
     */
    private fun getTopicsUpdates(): Flow<PagingData<Content>> {
        // Pages of 10 without placeholders; cachedIn shares loaded pages among collectors, and
        // retryWhen resubscribes only on IOException.
        return Pager(
            PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = {
                CommonPaging({ it.id }) { page, limit ->
                    Network.topics.getUpdates(page, limit)
                }
            }
        ).flow
            .map { it.toAnimeContent() }
            .cachedIn(viewModelScope)
            .retryWhen { cause, _ -> cause is IOException }
    }
}
