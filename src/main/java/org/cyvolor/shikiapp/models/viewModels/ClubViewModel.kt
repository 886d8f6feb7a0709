/*
 * Backs a club screen: the club itself, its paged sections and membership. Each section is a pager
 * built once and cached in viewModelScope, and content switches among the four content sections by
 * state.menu. loadData fetches the club, sets isMember from its role, and passes every section
 * flow plus a comments pager into the mapper. Join and leave requests update the state on success
 * and report their outcome through joinChannel.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ClubEvent
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.states.ClubState
import org.cyvolor.shikiapp.models.ui.Club
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.models.ui.mappers.toContent
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.ClubMenu
import org.cyvolor.shikiapp.utils.navigation.Screen

class ClubViewModel(saved: SavedStateHandle) : BaseViewModel<Club, ClubState, ClubEvent>() {

    /**
     * Club id from the Screen.Club route; every section request sends it.
     */
    private val clubId = saved.toRoute<Screen.Club>().id

    // The pages of one club section; each section below is cached, so reopening keeps its pages.
    private fun <T : Any> pages(getId: (T) -> Any, request: suspend (page: Int, limit: Int) -> List<T>) =
        Pager(PagingConfig(20)) { CommonPaging(getId, request) }.flow

    /**
     * Each pager asks for 20 entries a page, and the entries' id is passed to CommonPaging as
     * getId.
     */
    private val members = pages({ it.id }) { page, limit -> Network.clubs.getMembers(clubId, page, limit) }
        .cachedIn(viewModelScope)
    private val images = pages({ it.id }) { page, limit -> Network.clubs.getImages(clubId, page, limit) }
        .cachedIn(viewModelScope)
    /**
     * Mapped to Content before cachedIn, so the cached pages already hold list entries and
     * switching back reuses them.
     */
    private val animes = pages({ it.id }) { page, limit -> Network.clubs.getAnimes(clubId, page, limit) }
        .map { it.toContent() }.cachedIn(viewModelScope)
    private val mangas = pages({ it.id }) { page, limit -> Network.clubs.getMangas(clubId, page, limit) }
        .map { it.toContent() }.cachedIn(viewModelScope)
    private val ranobe = pages({ it.id }) { page, limit -> Network.clubs.getRanobe(clubId, page, limit) }
        .map { it.toContent() }.cachedIn(viewModelScope)
    private val characters =
        pages({ it.id }) { page, limit -> Network.clubs.getCharacters(clubId, page, limit) }
            .map { it.toContent() }.cachedIn(viewModelScope)
    private val clubs = pages({ it.id }) { page, limit -> Network.clubs.getClubs(clubId, page, limit) }
        .map { it.toContent() }.cachedIn(viewModelScope)

    /**
     * Buffered, so the send in setMember does not suspend until the buffer is full.
     */
    private val join = Channel<Boolean?>(Channel.BUFFERED)

    /**
     * Result of a join (true) or leave (false); null when the request failed.
     */
    val joinChannel = join.receiveAsFlow()

    /**
     * The content list of the picked section (anime, manga, ranobe or characters).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val content: Flow<PagingData<Content>> = state.map { it.menu }.distinctUntilChanged().flatMapLatest {
        // flatMapLatest drops the previous section when menu changes. distinctUntilChanged keeps
        // an unrelated state update from restarting it, and menu values other than these four
        // yield an empty list.
        when (it) {
            ClubMenu.ANIME -> animes
            ClubMenu.MANGA -> mangas
            ClubMenu.RANOBE -> ranobe
            ClubMenu.CHARACTERS -> characters
            else -> flowOf(PagingData.empty())
        }
    }

    override fun initState() = ClubState()

    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // If this throws, nothing is mapped and the load ends as Response.Error.
                val club = Network.clubs.getClub(clubId)
                // userRole is null when the signed-in user is not a member.
                updateState { it.copy(isMember = club.userRole != null) }
                // A new comments pager is built on every load; a club without a topic gets an
                // empty one.
                val comments = comments(club.topicId)
                emit(
                    Response.Success(
                        club.mapper(images, members, animes, mangas, ranobe, characters, clubs, comments)
                    )
                )
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }
    }

    /**
     * The Show events flip flags, and ShowClubs also closes the bottom sheet. JoinClub and
     * LeaveClub go to the server through setMember.
     */
    override fun onEvent(event: ClubEvent) {
        when (event) {
            ClubEvent.ShowComments -> updateState { it.copy(showComments = !it.showComments) }
            ClubEvent.ShowBottomSheet -> updateState { it.copy(showBottomSheet = !it.showBottomSheet) }
            ClubEvent.ShowClubs -> updateState { it.copy(showClubs = !it.showClubs, showBottomSheet = false) }
            ClubEvent.JoinClub -> setMember(true)
            ClubEvent.LeaveClub -> setMember(false)
            is ClubEvent.PickItem -> updateState { it.copy(menu = event.menu) }
            is ClubEvent.ShowFullImage ->
                updateState { it.copy(showFullImage = event.url != null, image = event.url) }
        }
    }

    // Comments of the club's topic.
    private fun comments(topicId: Long?): Flow<PagingData<Comment>> =
        if (topicId == null) flowOf(PagingData.empty())
        else pages({ it.id }) { page, limit ->
            Network.content.getComments(topicId, "Topic", page, limit)
        }.cachedIn(viewModelScope)

    /**
     * Joins or leaves in viewModelScope; a thrown request is caught by runCatching instead of
     * failing the screen.
     */
    private fun setMember(member: Boolean) {
        viewModelScope.launch {
            val result = runCatching {
                if (member) Network.clubs.join(clubId) else Network.clubs.leave(clubId)
            }
            // The state changes only on success: isMember takes the new value and the bottom sheet
            // closes.
            if (result.isSuccess) updateState { it.copy(isMember = member, showBottomSheet = false) }
            // Always reports, so the UI can answer both outcomes: true after joining, false after
            // leaving, null on failure.
            join.send(if (result.isSuccess) member else null)
        }
    }
}
