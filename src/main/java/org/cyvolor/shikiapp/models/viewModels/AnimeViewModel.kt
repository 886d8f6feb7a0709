/*
 * Loads an anime's detail screen from the id in the navigation route and drives its toggles.
 * loadData starts the GraphQL anime and stats requests and the REST similar and links requests
 * together, and fetches the favourite flag meanwhile. It then maps everything into one Anime and
 * emits it as Success. onEvent flips AnimeState flags through updateState, several of them
 * together with showSheet, and hands favourite changes to toggleFavourite.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.events.ContentDetailEvent.Media
import org.cyvolor.shikiapp.models.states.AnimeState
import org.cyvolor.shikiapp.models.ui.Anime
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

class AnimeViewModel(saved: SavedStateHandle) : ContentDetailViewModel<Anime, AnimeState>() {

    /**
     * The route argument of Screen.Anime; every request and the favourite toggle use this id.
     */
    private val animeId: String = saved.toRoute<Screen.Anime>().id

    override fun initState() = AnimeState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // These four requests run concurrently and are only awaited below, so the REST
                // favourite call on the next line overlaps them.
                val animeDeferred = asyncLoad { GraphQL.getAnime(id = animeId) }
                val statsDeferred = asyncLoad { GraphQL.getAnimeStats(id = animeId) }
                val similarDeferred = asyncLoad { Network.anime.getSimilar(id = animeId) }
                val linksDeferred = asyncLoad { Network.anime.getLinks(id = animeId) }
                val favoured = Network.anime.getAnime(id = animeId).favoured

                // The anime is awaited first because its topic id picks the comments thread; a
                // missing topic passes null to getComments.
                val anime = animeDeferred.await()
                val data = anime.mapper(
                    similar = similarDeferred.await(),
                    links = linksDeferred.await(),
                    stats = statsDeferred.await(),
                    comments = getComments(commentableId = anime.topic?.id?.toLong()),
                    favoured = favoured
                )
                emit(Response.Success(data))
            } catch (e: Throwable) {
                // Any exception thrown inside the try, including one from an await, ends the load
                // as Response.Error.
                emit(Response.Error(e))
            }
        }
    }

    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            ContentDetailEvent.ShowComments -> updateState {
                it.copy(showComments = !it.showComments)
            }

            ContentDetailEvent.ShowSheet -> updateState { it.copy(showSheet = !it.showSheet) }

            // Flips both flags and then loads again. After ShowRate from an open sheet, sheet true
            // and rate false become false and true; Reload turns them back to true and false
            // before the new load starts.
            Media.Reload -> viewModelScope.launch {
                updateState { it.copy(showSheet = !it.showSheet, showRate = !it.showRate) }
                loadData()
            }

            Media.ShowAuthors -> updateState { it.copy(showAuthors = !it.showAuthors) }
            Media.ShowCharacters -> updateState { it.copy(showCharacters = !it.showCharacters) }
            Media.ShowRelated -> updateState { it.copy(showRelated = !it.showRelated) }
            Media.ShowVideos -> updateState { it.copy(showVideos = !it.showVideos) }

            // As in MangaViewModel, these also toggle the sheet they are opened from.
            Media.ShowSimilar -> updateState {
                it.copy(showSheet = !it.showSheet, showSimilar = !it.showSimilar)
            }

            Media.ShowStats -> updateState {
                it.copy(showSheet = !it.showSheet, showStats = !it.showStats)
            }

            Media.ShowLinks -> updateState {
                it.copy(showSheet = !it.showSheet, showLinks = !it.showLinks)
            }

            Media.ShowRate -> updateState {
                it.copy(showSheet = !it.showSheet, showRate = !it.showRate)
            }

            // Screenshot viewer, as in NewsDetailViewModel.
            is Media.ShowImage -> updateState {
                // Opens or closes the viewer and sets the shown index in one step; SetImage below
                // changes only the index.
                it.copy(showImage = !it.showImage, image = event.index)
            }

            is Media.SetImage -> updateState { it.copy(image = event.index) }

            is Media.Anime.ToggleFavourite -> toggleFavourite(
                releaseId = animeId,
                linkedType = LinkedType.ANIME,
                favoured = event.favoured
            )

            else -> Unit
        }
    }
}
