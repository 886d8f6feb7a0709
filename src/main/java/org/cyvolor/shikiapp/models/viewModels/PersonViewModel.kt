/*
 * Loads one person with their comment thread and turns detail-screen events into state flags or
 * favourite changes. The person id comes from the navigation route. loadData emits Loading, then
 * either Success with the mapped person or Error. onEvent flips the visibility flags through
 * updateState.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.PersonState
import org.cyvolor.shikiapp.models.ui.Person
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

class PersonViewModel(saved: SavedStateHandle) : ContentDetailViewModel<Person, PersonState>() {
    private val id: Long = saved.toRoute<Screen.Person>().id

    override fun initState(): PersonState = PersonState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // The comments are fetched only after the person arrives, because they are keyed
                // by the person's topicId rather than by id, so these requests cannot overlap.
                val person = Network.content.getPerson(id).let {
                    val comments = getComments(it.topicId)
                    mapper(it, comments)
                }
                emit(Response.Success(person))
            } catch (e: Throwable) {
                // A failure in either request or in the mapping ends in this single Error
                // emission.
                emit(Response.Error(e))
            }
        }
    }

    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            ContentDetailEvent.ShowComments -> {
                updateState { it.copy(showComments = !it.showComments) }
            }
            ContentDetailEvent.ShowSheet -> {
                updateState { it.copy(showSheet = !it.showSheet) }
            }
            ContentDetailEvent.Media.ShowCharacters -> {
                updateState { it.copy(showCharacters = !it.showCharacters) }
            }
            is ContentDetailEvent.Person.ToggleFavourite -> {
                // The route id is sent as a string with the PERSON link type, and the event
                // supplies the favoured flag and the kind.
                toggleFavourite(id.toString(), LinkedType.PERSON, event.favoured, event.kind)
            }
            else -> Unit
        }
    }
}
