/*
 * Loads a character's detail screen by the id in the navigation route and handles its comments
 * toggle and favourite button. The GraphQL poster request runs while the REST character is
 * fetched. The mapper then joins both with the comments of the character's topic.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.PersonState
import org.cyvolor.shikiapp.models.ui.Character
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * The character screen has only the comments toggle of PersonState in use.
 */
class CharacterViewModel(saved: SavedStateHandle) : ContentDetailViewModel<Character, PersonState>() {
    /**
     * Route argument of Screen.Character, used for both requests and for the favourite toggle.
     */
    private val id: String = saved.toRoute<Screen.Character>().id

    override fun initState(): PersonState = PersonState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // The poster comes from GraphQL, everything else from REST.
                val image = asyncLoad { GraphQL.getCharacter(id = id) }
                // Fetched in this coroutine while the GraphQL request above is still running.
                val character = Network.content.getCharacter(id = id)
                // Awaiting the image here lets a failure surfaced by the await end in
                // Response.Error below.
                val data = character.mapper(
                    image = image.await(),
                    comments = getComments(character.topicId)
                )
                emit(Response.Success(data))
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }
    }

    /**
     * Only the comments toggle and the character favourite are handled; every other event is
     * ignored.
     */
    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            ContentDetailEvent.ShowComments -> updateState {
                it.copy(showComments = !it.showComments)
            }

            is ContentDetailEvent.Character.ToggleFavourite -> toggleFavourite(
                releaseId = id,
                linkedType = LinkedType.CHARACTER,
                favoured = event.favoured
            )

            else -> Unit
        }
    }
}
