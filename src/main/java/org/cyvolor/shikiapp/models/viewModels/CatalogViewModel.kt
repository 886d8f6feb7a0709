package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.DrawerEvent
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.generated.type.OrderEnum
import org.cyvolor.shikiapp.models.states.CatalogState
import org.cyvolor.shikiapp.models.states.FiltersState
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.models.ui.mappers.toContent
import org.cyvolor.shikiapp.network.client.GraphQL
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.utils.ResourceText
import org.cyvolor.shikiapp.utils.enums.CatalogItem
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.PeopleFilterItem

/**
 * The catalog: one paged list per section, the search (shared by the sections) and the filters of
 * each section. A change of the search or of a section's filters reloads the lists it applies to.
 */
class CatalogViewModel : ViewModel() {

    private val _state = MutableStateFlow(CatalogState())
    val state = _state.asStateFlow()

    /**
     * Every section has its own filters, all starting empty, so getValue below never misses a key.
     */
    private val filters = MutableStateFlow(CatalogItem.entries.associateWith { FiltersState() })

    /**
     * The filters of the shown section.
     */
    val currentFilters = combine(_state, filters) { state, filters -> filters.getValue(state.menu) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FiltersState())

    /**
     * Genres of the shown section (anime, or manga for manga and ranobe).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val genres: StateFlow<List<GenresF>> = _state.map { it.menu }.distinctUntilChanged().mapLatest { menu ->
        runCatching<List<GenresF>> {
            // A failed request gives an empty list instead of ending the flow; mapLatest drops a
            // load still running when the section changes.
            when (menu) {
                CatalogItem.ANIME -> GraphQL.getAnimeGenres()
                CatalogItem.MANGA, CatalogItem.RANOBE -> GraphQL.getMangaGenres()
                else -> emptyList()
            }
        }.getOrDefault(emptyList())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Buffered, so trySend below only fails when the buffer is already full of unread events.
     */
    private val drawer = Channel<DrawerEvent>(Channel.BUFFERED)

    /**
     * Drawer events: Click after a section is picked or the menu is clicked, Clear on back.
     */
    val event = drawer.receiveAsFlow()

    /**
     * Nothing in the catalog leaves the screen by itself, so this never emits.
     */
    val navEvent: Flow<Unit> = emptyFlow()

    // The current source of each section, invalidated when its search or filters change.
    private val sources = mutableMapOf<CatalogItem, PagingSource<Int, *>>()

    /**
     * initialLoadSize equals pageSize, so the first load is 20 entries instead of Paging's default
     * three pages, 60.
     */
    private fun <T : Any> pages(
        item: CatalogItem,
        getId: (T) -> Any,
        request: suspend (page: Int, limit: Int) -> List<T>
    ) = Pager(PagingConfig(pageSize = LIMIT, initialLoadSize = LIMIT)) {
        // Each new source replaces the section's entry, so invalidate always reaches the one in
        // use.
        CommonPaging(getId, request).also { sources[item] = it }
    }.flow

    /**
     * Requests read the search and filters when a page loads, so invalidating a source is enough
     * to apply a change; caching keeps each section's pages across switches.
     */
    private val lists = CatalogItem.entries.associateWith { item ->
        if (item == CatalogItem.CLUBS) pages(item, { it.id }) { page, limit ->
            Network.clubs.getClubList(page, limit, _state.value.search)
        }.map { it.toContent() }
        else pages(item, { it.id }) { page, limit -> load(item, page, limit) }
    }.mapValues { it.value.cachedIn(viewModelScope) }

    /**
     * The paged list of the shown section.
     */
    val list: Flow<PagingData<Content>>
        get() = lists.getValue(_state.value.menu)

    fun pick(item: CatalogItem) {
        _state.update { it.copy(menu = item) }
        drawer.trySend(DrawerEvent.Click)
    }

    fun onDrawerClick() {
        drawer.trySend(DrawerEvent.Click)
    }

    /**
     * Clears the search and the focus of the search field.
     */
    fun back() {
        // SetTitle invalidates every section, so it is skipped when the search is already empty.
        if (_state.value.search.isNotEmpty()) onEvent(FilterEvent.SetTitle(""))
        drawer.trySend(DrawerEvent.Clear)
    }

    fun showFilters(item: CatalogItem) = _state.update {
        when (item) {
            CatalogItem.ANIME -> it.copy(showAnimeFilters = true)
            CatalogItem.MANGA -> it.copy(showMangaFilters = true)
            CatalogItem.RANOBE -> it.copy(showRanobeFilters = true)
            CatalogItem.PEOPLE -> it.copy(showPeopleFilters = true)
            else -> it
        }
    }

    fun hideFilters() = _state.update {
        it.copy(showAnimeFilters = false, showMangaFilters = false, showRanobeFilters = false, showPeopleFilters = false)
    }

    /**
     * The set filters toggle the given value; the search applies to every section.
     */
    fun onEvent(event: FilterEvent) {
        if (event is FilterEvent.SetTitle) {
            _state.update { it.copy(search = event.title) }
            // Only sections opened so far have a source; the others pick up the new search on
            // their first load.
            sources.values.forEach { it.invalidate() }
            return
        }
        // Filter events always change the filters of the shown section.
        val item = _state.value.menu
        filters.update { all ->
            val f = all.getValue(item)
            all + (item to when (event) {
                is FilterEvent.SetStatus -> f.copy(status = f.status.toggle(event.status))
                is FilterEvent.SetKind -> f.copy(kind = f.kind.toggle(event.kind))
                is FilterEvent.SetOrder -> f.copy(order = event.order)
                is FilterEvent.SetScore -> f.copy(score = event.score)
                is FilterEvent.SetDuration -> f.copy(duration = f.duration.toggle(event.duration))
                is FilterEvent.SetRating -> f.copy(rating = f.rating.toggle(event.rating))
                is FilterEvent.SetSeasonYS -> f.copy(seasonYS = event.year)
                is FilterEvent.SetSeasonYF -> f.copy(seasonYF = event.year)
                is FilterEvent.SetSeasonS -> f.copy(seasonS = f.seasonS.toggle(event.season))
                is FilterEvent.SetGenre -> f.copy(genres = f.genres.toggle(event.genre))
                is FilterEvent.SetRole -> f.copy(roles = f.roles.toggle(event.role))
                // The season variable is built from the year and season fields when loading.
                FilterEvent.SetSeason, is FilterEvent.SetTitle -> f
            })
        }
        // Only this section reloads; nothing happens if its list has not been opened yet.
        sources[item]?.invalidate()
    }

    // One page of a section (clubs are loaded through REST above).
    private suspend fun load(item: CatalogItem, page: Int, limit: Int): List<Content> {
        val f = filters.value.getValue(item)
        // An empty search is sent as null, so no title condition applies.
        val search = _state.value.search.ifEmpty { null }
        val order = OrderEnum.safeValueOf(f.order.name.lowercase())
        return when (item) {
            // Duration is the only list sent in upper case.
            CatalogItem.ANIME -> GraphQL.getAnimeList(
                page, limit, order, f.kind.joined(), f.status.joined(), f.season(), f.minScore(),
                f.duration.joined()?.uppercase(), f.rating.joined(), f.genres.joined(), search
            ).map { it.mapper() }

            // Without picked kinds, the section's own kinds tell manga from ranobe.
            CatalogItem.MANGA, CatalogItem.RANOBE -> GraphQL.getMangaList(
                page, limit, order, f.kind.ifEmpty { kinds(item) }.joined(), f.status.joined(),
                f.season(), f.minScore(), f.genres.joined(), search
            ).map { it.mapper() }

            CatalogItem.CHARACTERS -> GraphQL.getCharacters(page, limit, search).map { it.mapper() }

            // A role is true when picked and null otherwise, so an unpicked role adds no condition
            // instead of excluding that role.
            CatalogItem.PEOPLE -> GraphQL.getPeople(
                page, limit, search,
                isSeyu = (PeopleFilterItem.SEYU in f.roles).takeIf { it },
                isProducer = (PeopleFilterItem.PRODUCER in f.roles).takeIf { it },
                isMangaka = (PeopleFilterItem.MANGAKA in f.roles).takeIf { it }
            ).map { entry(it.id, it.russian.orEmpty().ifEmpty { it.name }, it.poster?.mainUrl.orEmpty()) }

            CatalogItem.USERS -> GraphQL.getUsers(page, limit, search)
                .map { entry(it.id, it.nickname, it.avatarUrl) }

            // Not reached: clubs page through getClubList above.
            CatalogItem.CLUBS -> emptyList()
        }
    }

    // A list entry with a name and an image only.
    private fun entry(id: String, title: String, poster: String) =
        Content(id, title, R.string.blank, ResourceText.StaticString(""), null, poster)

    /**
     * The lowercase names of every Kind linked to the section, e.g. all ranobe kinds for RANOBE.
     */
    private fun kinds(item: CatalogItem): Set<String> {
        val type = if (item == CatalogItem.RANOBE) LinkedType.RANOBE else LinkedType.MANGA
        return Kind.entries.filter { it.linkedType == type }.map { it.name.lowercase() }.toSet()
    }

    private fun <T> Set<T>.toggle(value: T) = if (value in this) this - value else this + value

    /**
     * An empty set becomes null, so no filter is sent; {"tv", "movie"} gives "tv,movie".
     */
    private fun Set<String>.joined() = ifEmpty { null }?.joinToString(",")

    // The slider starts at 1, which filters nothing.
    private fun FiltersState.minScore() = score.toInt().takeIf { it > 1 }

    // "2019", "2015_2019", or every picked season of those years: "summer_2019,fall_2019".
    private fun FiltersState.season(): String? {
        // Either year alone works: only a start of 2019 or only an end of 2019 both give "2019".
        val from = seasonYS.toIntOrNull() ?: seasonYF.toIntOrNull() ?: return null
        val to = seasonYF.toIntOrNull() ?: from
        if (seasonS.isEmpty()) return if (from == to) "$from" else "${from}_$to"
        // Summer and fall over 2018 to 2019 give "summer_2018,fall_2018,summer_2019,fall_2019"; an
        // end before the start gives an empty range and so null.
        return (from..to).flatMap { year -> seasonS.map { "${it}_$year" } }.joinToString(",").ifEmpty { null }
    }

    private companion object {
        // The API gives at most 50 entries a page.
        const val LIMIT = 20
    }
}
