/*
 * Backs the manga detail screen by reading the manga id from the navigation route and building one
 * UI model from the manga, its similar titles, links, comments and favourite flag. It publishes
 * that model as a Loading, Success or Error response. User events flip boolean flags in MangaState
 * through updateState.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.events.ContentDetailEvent.Media
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.models.states.MangaState
import org.cyvolor.shikiapp.models.ui.Manga
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

class MangaViewModel(saved: SavedStateHandle) : ContentDetailViewModel<Manga, MangaState>() {

    /**
     * Read once from the typed navigation route, so each instance serves a single manga, and every
     * request below uses this id.
     */
    private val mangaId: String = saved.toRoute<Screen.Manga>().id

    override fun initState() = MangaState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // The three requests are started as deferred results before the favoured lookup,
                // which is called directly. A failure from any of them, at await or at the direct
                // call, reaches the catch below.
                val mangaDeferred = asyncLoad { GraphQL.getManga(id = mangaId) }
                val similarDeferred = asyncLoad { Network.manga.getSimilar(id = mangaId) }
                val linksDeferred = asyncLoad { Network.manga.getLinks(id = mangaId) }
                val favoured = Network.manga.getManga(id = mangaId).favoured

                val manga = mangaDeferred.await()

                // Needs the manga's topic id, so it runs only after mangaDeferred is awaited. A
                // manga without a topic passes null.
                val commentsFlow = getComments(
                    commentableId = manga.topic?.id?.toLong()
                )

                val similar = similarDeferred.await()
                val links = linksDeferred.await()

                val data = manga.mapper(
                    similar = similar,
                    links = links,
                    comments = commentsFlow,
                    favoured = favoured
                )

                emit(Response.Success(data))
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }
    }

    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            // Each event inverts its flag rather than setting it, so the same event both opens and
            // closes its section.
            ContentDetailEvent.ShowComments -> updateState {
                it.copy(showComments = !it.showComments)
            }

            ContentDetailEvent.ShowSheet -> updateState { it.copy(showSheet = !it.showSheet) }
            is Media -> when (event) {
                // Flips the sheet and rate flags first. Then loadData starts its own coroutine and
                // emits Loading again.
                Media.Reload -> viewModelScope.launch {
                    updateState { it.copy(showSheet = !it.showSheet, showRate = !it.showRate) }
                    loadData()
                }

                Media.ShowAuthors -> updateState {
                    it.copy(showAuthors = !it.showAuthors)
                }

                Media.ShowCharacters -> updateState {
                    it.copy(showCharacters = !it.showCharacters)
                }

                Media.ShowRelated -> updateState { it.copy(showRelated = !it.showRelated) }

                // These sections flip showSheet together with their own flag, so both change in
                // one state update.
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

                else -> Unit
            }

            is Media.Manga.ToggleFavourite -> {
                // A novel or light_novel kind is sent as RANOBE, and any other kind is sent as
                // MANGA.
                val linkedType = if (event.type in listOf(
                        MangaKindEnum.light_novel,
                        MangaKindEnum.novel
                    )
                ) LinkedType.RANOBE else LinkedType.MANGA
                // Passes the route id and the event's favoured flag along unchanged.
                toggleFavourite(
                    releaseId = mangaId,
                    linkedType = linkedType,
                    favoured = event.favoured
                )
            }

            else -> Unit
        }
    }

}
