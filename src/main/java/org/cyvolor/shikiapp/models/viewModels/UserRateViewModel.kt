/*
 * Shows one user's anime or manga list grouped by watch status and, on the own list, edits single
 * entries. response reports the load state, while rates holds the grouped entries; loadRates
 * fetches every GraphQL page for the chosen type. To edit, loadRateById fills newRate from the
 * REST rate and opens the dialog, and onEvent changes its fields. update, delete or increment then
 * send the request through change, which closes the dialog, signals changed and reloads the list.
 */
package org.cyvolor.shikiapp.models.viewModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.apollographql.apollo.exception.ApolloGraphQLException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.RateEvent
import org.cyvolor.shikiapp.generated.UserRatesQuery
import org.cyvolor.shikiapp.generated.type.UserRateTargetTypeEnum
import org.cyvolor.shikiapp.models.data.UserRateBody
import org.cyvolor.shikiapp.models.states.NewRateState
import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.RatesResponse
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.WatchStatus
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * A user's anime or manga list by status (Screen.UserRates; no user id: the signed-in user's own
 * list, which is the editable one). Not a BaseViewModel: its `response` is a RatesResponse.
 */
class UserRateViewModel(saved: SavedStateHandle) : ViewModel() {

    /**
     * Null when the route carries no user id; the list is then the signed-in user's.
     */
    private val listUserId = saved.toRoute<Screen.UserRates>().userId

    /**
     * Computed once when the view model is created, so a later sign-in or sign-out does not change
     * it.
     */
    val editable = listUserId == null || listUserId == Preferences.userId

    /**
     * Compose state, so the screen recomposes when it switches; it chooses both the GraphQL target
     * and the status titles.
     */
    var type by mutableStateOf(LinkedType.ANIME)
        private set

    /**
     * Opened by loadRateById, flipped by toggleDialog and closed after a successful change.
     */
    var showEditDialog by mutableStateOf(false)
        private set

    /**
     * Backing state; its initial Loading matches the stateIn default below.
     */
    private val _response = MutableStateFlow<RatesResponse>(RatesResponse.Loading)

    /**
     * Loads on first subscribe, like BaseViewModel.response.
     */
    val response = _response
        .onStart { loadRates() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RatesResponse.Loading)

    /**
     * Keyed by WatchStatus: a status with no entries has no key. The map keeps its old content
     * when a load fails or ends as Unlogged.
     */
    private val _rates = MutableStateFlow<Map<WatchStatus, List<UserRate>>>(emptyMap())
    val rates = _rates.asStateFlow()

    /**
     * The edit dialog's values, all kept as text; update parses the numbers.
     */
    private val _newRate = MutableStateFlow(NewRateState())
    val newRate = _newRate.asStateFlow()

    /**
     * BUFFERED lets send in change return at once while no one collects; receiveAsFlow hands each
     * signal to one collector only.
     */
    private val _changed = Channel<Unit>(Channel.BUFFERED)

    /**
     * Emits after each successful update, delete or increment.
     */
    val changed = _changed.receiveAsFlow()

    fun loadRates() {
        viewModelScope.launch {
            // An id from the route wins; otherwise the stored signed-in id is used.
            val userId = listUserId ?: Preferences.userId
            // The own list needs the sign-in.
            if (userId == null || editable && Preferences.token == null) {
                // Covers both a missing id and an own list without a token. Another user's list
                // still loads without a token.
                _response.value = RatesResponse.Unlogged
                return@launch
            }
            _response.value = RatesResponse.Loading
            // try is an expression: the result of the block's last line, or of the catch branch
            // taken, becomes the new response.
            _response.value = try {
                // type is read when the coroutine runs, so a load started by setLinkedType uses
                // the new type.
                val target = if (type == LinkedType.ANIME) UserRateTargetTypeEnum.Anime
                else UserRateTargetTypeEnum.Manga
                // Each status is upper-cased and looked up as a WatchStatus name, so "planned" is
                // looked up as PLANNED. A string with no matching constant makes valueOf throw,
                // and the load ends as Error.
                _rates.value = allRates(userId, target).map { it.mapper() }
                    .groupBy { rate -> WatchStatus.valueOf(rate.status.uppercase()) }
                RatesResponse.Success
            } catch (e: ApolloGraphQLException) {
                // The server answers a closed list with an error.
                RatesResponse.NoAccess
            } catch (e: Throwable) {
                // Must stay after the GraphQL branch: catches are tried in order, and Throwable
                // would otherwise take the closed-list case too.
                RatesResponse.Error
            }
        }
    }

    // Every page of the list (the API gives at most 50 a page).
    private suspend fun allRates(userId: Long, target: UserRateTargetTypeEnum) =
        buildList<UserRatesQuery.Data.UserRate> {
            // Pages are numbered from 1.
            var page = 1
            // Stops at the first page shorter than 50. For example, 120 entries take pages of 50,
            // 50 and 20, while exactly 100 entries need a third call that returns an empty page.
            do {
                // page++ passes the current number and then advances it, so the calls ask for
                // pages 1, 2, 3 and so on; limit stays at its default of 50.
                val part = GraphQL.getUserRates(userId, target, page = page++)
                addAll(part)
            } while (part.size == 50)
        }

    /**
     * Every type change reloads; rates keeps the old type's entries until the new load succeeds.
     */
    fun setLinkedType(type: LinkedType) {
        this.type = type
        loadRates()
    }

    /**
     * Opens the edit dialog with the rate as the server has it.
     */
    fun loadRateById(id: Long) {
        // Failures are dropped: newRate stays unchanged and the dialog stays closed.
        viewModelScope.launch {
            // statusName is the title of the WatchStatus whose name matches the status ignoring
            // case, or null when none matches. A null text becomes an empty field.
            runCatching { Network.rates.getRate(id) }.onSuccess { rate ->
                _newRate.value = NewRateState(
                    id = rate.id.toString(),
                    status = rate.status,
                    statusName = WatchStatus.entries
                        .find { it.name.equals(rate.status, ignoreCase = true) }
                        ?.let(type::getTitleResId),
                    episodes = rate.episodes.toString(),
                    chapters = rate.chapters.toString(),
                    volumes = rate.volumes.toString(),
                    score = rate.score.toString(),
                    rewatches = rate.rewatches.toString(),
                    text = rate.text.orEmpty()
                )
                // Set only after newRate is filled, so the dialog opens showing this rate's
                // values.
                showEditDialog = true
            }
        }
    }

    /**
     * Both editRate and getRate end in loadRateById.
     */
    fun editRate(rate: UserRate) = loadRateById(rate.id)

    fun getRate(rate: UserRate) = editRate(rate)

    /**
     * Each event replaces newRate with a copy that changes one field. SetStatus stores the
     * lowercase enum name, which loadRateById matches ignoring case and loadRates upper-cases.
     */
    fun onEvent(event: RateEvent) {
        _newRate.value = _newRate.value.let {
            when (event) {
                is RateEvent.SetStatus -> it.copy(
                    status = event.status.name.lowercase(),
                    statusName = type.getTitleResId(event.status)
                )
                is RateEvent.SetEpisodes -> it.copy(episodes = event.episodes)
                is RateEvent.SetChapters -> it.copy(chapters = event.chapters)
                is RateEvent.SetVolumes -> it.copy(volumes = event.volumes)
                is RateEvent.SetScore -> it.copy(score = event.score)
                is RateEvent.SetRewatches -> it.copy(rewatches = event.rewatches)
                is RateEvent.SetText -> it.copy(text = event.text)
            }
        }
    }

    /**
     * id.toLong() runs inside change, so a non-numeric id fails there silently. A field that does
     * not parse as a whole number, an empty one included, is sent as null.
     */
    fun update(id: String) = change {
        val rate = _newRate.value
        Network.rates.updateRate(
            id.toLong(),
            UserRateBody(
                status = rate.status,
                score = rate.score.toIntOrNull(),
                episodes = rate.episodes.toIntOrNull(),
                chapters = rate.chapters.toIntOrNull(),
                volumes = rate.volumes.toIntOrNull(),
                rewatches = rate.rewatches.toIntOrNull(),
                text = rate.text
            )
        )
    }

    /**
     * As with update, a bad id fails inside change and nothing happens.
     */
    fun delete(id: String) = change { Network.rates.deleteRate(id.toLong()) }

    /**
     * Posts to the rate's increment endpoint; on success the list reloads like after any other
     * change.
     */
    fun increment(id: Long) = change { Network.rates.increment(id) }

    fun toggleDialog() {
        // Only flips visibility; newRate is untouched, so reopening shows its last values.
        showEditDialog = !showEditDialog
    }

    // Runs a change; on success closes the dialog, reports it and reloads the list.
    private fun change(request: suspend () -> Unit) {
        viewModelScope.launch {
            // On failure nothing changes: the dialog stays open and no signal is sent.
            runCatching { request() }.onSuccess {
                showEditDialog = false
                _changed.send(Unit)
                // The whole list is fetched again rather than patching rates locally.
                loadRates()
            }
        }
    }
}
