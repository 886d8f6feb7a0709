/*
 * Loads a user's profile for a detail screen and reacts to its UI events. The user id comes from
 * the navigation route in the SavedStateHandle. loadData fetches the user, clubs and favourites in
 * turn, pairs them with paged flows of comments, friends and history, and emits one mapped Success
 * or an Error. Events flip flags in the shared UserState, and toggleFriend changes friendship on
 * the server and then reloads everything.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.Favourites
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.states.UserState
import org.cyvolor.shikiapp.models.ui.History
import org.cyvolor.shikiapp.models.ui.User
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.navigation.Screen

open class UserViewModel(
    private val saved: SavedStateHandle
) : ContentDetailViewModel<User, UserState>() {

    /**
     * Read from the route on each access, not cached; open so a subclass can supply another id.
     */
    open val userId: Long
        get() = saved.toRoute<Screen.User>().id

    /**
     * cachedIn keeps loaded pages for the ViewModel's lifetime. retryWhen re-subscribes after a
     * failure while attempt is 0, 1 or 2, so at most three retries. The factory reads userId each
     * time a new paging source is created, and items are keyed by their id.
     */
    private val friends = Pager(
        PagingConfig(10),
        pagingSourceFactory = {
            CommonPaging({ it.id }) { page, limit -> Network.user.getFriends(userId, page, limit) }
        }
    )
        .flow
        .cachedIn(viewModelScope)
        .retryWhen { _, attempt -> attempt < 3 }

    /**
     * Built like friends, but with pages of 20.
     */
    private val history = Pager(
        PagingConfig(20),
        pagingSourceFactory = {
            CommonPaging({ it.id }) { page, limit -> Network.user.getHistory(userId, page, limit) }
        }
    )
        .flow
        .cachedIn(viewModelScope)
        .retryWhen { _, attempt -> attempt < 3 }

    override fun initState() = UserState()

    protected fun getFriends(): Flow<PagingData<UserBasic>> = friends
    /**
     * Each call wraps the shared cached flow in a new flow that maps every item to the UI History
     * model.
     */
    protected fun getHistory(): Flow<PagingData<History>> = history.map { page -> page.map { it.mapper() } }
    protected fun getUser(): Deferred<org.cyvolor.shikiapp.models.data.User> =
        asyncLoad { Network.user.getUser(userId) }
    protected fun getClubs(): Deferred<List<ClubBasic>> = asyncLoad { Network.user.getClubs(userId) }
    protected fun getFavourites(): Deferred<Favourites> = asyncLoad { Network.user.getFavourites(userId) }
    protected fun getComments(): Flow<PagingData<Comment>> = getComments(userId, "User")

    /**
     * Emits Loading first, then awaits each request before starting the next, so user, clubs and
     * favourites load one after another. A failure at any step replaces the whole response with
     * Error.
     */
    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                val user = getUser().await()
                // Written to state before the other requests, so isFriend is set even if clubs or
                // favourites fail. A null inFriends counts as not a friend.
                updateState { it.copy(isFriend = user.inFriends == true) }
                val clubs = getClubs().await()
                val comments = getComments()
                val favourites = getFavourites().await()
                emit(
                    Response.Success(
                        mapper(
                            user,
                            clubs,
                            comments,
                            getFriends(),
                            getHistory(),
                            favourites
                        )
                    )
                )
            } catch (error: Throwable) {
                emit(Response.Error(error))
            }
        }
    }

    override fun onEvent(event: ContentDetailEvent) {
        when (event) {
            ContentDetailEvent.ShowComments ->
                updateState { it.copy(showComments = !it.showComments) }

            is ContentDetailEvent.User -> {
                // Only User events are handled here. Any other ContentDetailEvent besides
                // ShowComments falls to else and is ignored.
                when (event) {
                    ContentDetailEvent.User.ToggleFriend -> toggleFriend()

                    ContentDetailEvent.User.ShowSettings ->
                        updateState { it.copy(showSettings = !it.showSettings) }

                    ContentDetailEvent.User.ShowDialogs ->
                        updateState { it.copy(showDialogs = !it.showDialogs) }

                    ContentDetailEvent.User.ShowDialogToggleFriend ->
                        updateState { it.copy(showDialogToggleFriend = !it.showDialogToggleFriend) }

                    is ContentDetailEvent.User.PickFavouriteTab ->
                        updateState { it.copy(favouriteTab = event.tab) }

                    is ContentDetailEvent.User.PickMenu ->
                        updateState { it.copy(menu = event.menu) }
                }
            }

            else -> Unit
        }
    }

    fun toggleFriend() {
        // Closes the confirmation dialog before the request starts.
        updateState { it.copy(showDialogToggleFriend = false) }
        viewModelScope.launch {
            // runCatching swallows a network failure, so loadData still runs and the screen shows
            // the server's actual friendship either way.
            runCatching {
                // Chooses remove or add from the isFriend flag last set by loadData.
                if (state.value.isFriend) Network.user.removeFriend(userId)
                else Network.user.addFriend(userId)
            }
            loadData()
        }
    }
}
