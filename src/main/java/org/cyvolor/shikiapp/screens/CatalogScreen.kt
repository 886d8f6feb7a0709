/*
 * Catalog screen: a navigation drawer picks the catalog section, the top bar holds a search field
 * and a filter button, and the body shows paged results from CatalogViewModel as a list or a grid.
 * All state lives in the view model's flows (state, currentFilters, genres). The composables read
 * these through State objects and change them only by calling model methods or sending FilterEvent
 * values, so every control shows what the model writes back. The filters dialog sends one event
 * per edit, and its done button hides the dialog and refreshes the paged items. Two more model
 * flows drive side effects: event clears focus and closes the drawer, and navEvent goes back.
 */
package org.cyvolor.shikiapp.screens

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Label
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil3.compose.AsyncImage
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.models.states.CatalogState
import org.cyvolor.shikiapp.models.states.FiltersState
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.CatalogItem
import org.cyvolor.shikiapp.utils.enums.Duration
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.ListView
import org.cyvolor.shikiapp.utils.enums.Order
import org.cyvolor.shikiapp.utils.enums.PeopleFilterItem
import org.cyvolor.shikiapp.utils.enums.Rating
import org.cyvolor.shikiapp.utils.enums.Season
import org.cyvolor.shikiapp.utils.enums.Status
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun CatalogScreen(
    visibility: NavigationBarVisibility,
    onNavigate: (Screen) -> Unit,
    ongoing: Boolean = false,
) {
    // The view model is scoped to the current ViewModelStoreOwner, so the drawer, dialogs and list
    // share one instance and one set of flows.
    val model: CatalogViewModel = viewModel()
    // Collected with the lifecycle, so the values stop updating while the screen is below STARTED.
    val state = model.state.collectAsStateWithLifecycle()
    val currentFilters = model.currentFilters.collectAsStateWithLifecycle()
    val genres = model.genres.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // Saved with this back-stack entry, so coming back from a title does not toggle it again.
    var ongoingSet by rememberSaveable { mutableStateOf(false) }

    // Opened from the calendar (Screen.Catalog(true)): the list starts filtered to ongoing titles.
    LaunchedEffect(ongoing) {
        // The handler runs at most once while ongoingSet stays saved. A later change of the
        // ongoing argument restarts the effect but finds the flag set and does nothing.
        if (!ongoingSet) CatalogOngoingFilterHandler(model)(ongoing)
        // Set even when ongoing is false, so a first launch without the flag also blocks any later
        // call.
        ongoingSet = true
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels a handler that is still running when a new event arrives. A drawer
        // close that is still animating is dropped in favour of the newer one.
        model.event.collectLatest {
            focusManager.clearFocus()
            // close() suspends until the drawer animation ends. state.value is read when the event
            // arrives, so it uses the drawer state current at that moment.
            state.value.drawerState.close()
        }
    }
    LaunchedEffect(Unit) {
        // Each navEvent emission leads to exactly one back() call. The emitted value is ignored.
        model.navEvent.collectLatest {
            model.back()
        }
    }

    // The drawer state comes from the model state, so the model can see and drive whether the
    // drawer is open.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(260.dp)
            ) {
                drawerSheetContent(
                    model = model,
                    state = state
                )
            }
        },
        drawerState = state.value.drawerState
    ) {
        // The top bar is left out only for the three title filter dialogs. The people filter is an
        // AlertDialog, so the bar stays while it is open.
        Scaffold(
            topBar = {
                // The filters dialog has its own bar in the same place; this one would lie over it.
                if (!state.value.showAnimeFilters && !state.value.showMangaFilters && !state.value.showRanobeFilters)
                CenterAlignedTopAppBar(
                    title = {
                        searchField(model, state)
                    },
                    modifier = Modifier.drawBehind {
                        // Draws a full-width line on the bar's bottom edge. The stroke width of 4f
                        // is in pixels, not dp.
                        drawLine(
                            color = Color.LightGray,
                            start = Offset(x = 0f, y = size.height),
                            end = Offset(x = size.width, y = size.height),
                            strokeWidth = 4f
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = model::back,
                            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                        )
                    },
                    actions = {
                        topBarActions(model, state)
                    }
                )
            }
        ) { innerPadding ->
            catalogContent(
                model = model,
                onNavigate = onNavigate,
                visibility = visibility,
                state = state,
                genresState = genres,
                filtersState = currentFilters,
                innerPadding = innerPadding
            )
        }
    }
}

/**
 * Lists every CatalogItem entry in declaration order as a drawer row. A tap goes to model.pick,
 * and the row whose entry equals state.menu is marked selected.
 */
@Composable
private fun ColumnScope.drawerSheetContent(model: CatalogViewModel, state: State<CatalogState>) {
    Text(
        modifier = Modifier.padding(16.dp),
        text = stringResource(R.string.text_catalog),
        style = MaterialTheme.typography.headlineSmall
    )

    // The selection check and the divider both run once per entry, so any new enum value gets a
    // drawer row without other changes.
    CatalogItem.entries.forEach { item ->
        val selected = state.value.menu == item

        NavigationDrawerItem(
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
            selected = selected,
            onClick = { model.pick(item) },
            icon = { Icon(
                painterResource(item.icon),
                null
            ) },
            label = { Text(
                stringResource(item.title),
                style = MaterialTheme.typography.labelLarge
            ) }
        )

        // The divider goes right after PEOPLE. Entries up to and including PEOPLE sit above it,
        // and the rest sit below.
        if (item == CatalogItem.PEOPLE)
            HorizontalDivider(
                modifier = Modifier.padding(8.dp)
            )
    }
}

/**
 * The text comes from state.search and each keystroke is sent as SetTitle. The field only shows
 * typed text once the model writes it back into state.search.
 */
@Composable
private fun searchField(model: CatalogViewModel, state: State<CatalogState>) {
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.value.search,
        onValueChange = { model.onEvent(FilterEvent.SetTitle(it)) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            disabledIndicatorColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        singleLine = true,
        placeholder = { Search() },
        trailingIcon = {
            if (state.value.search.isEmpty())
                Icon(Icons.Outlined.Search, null)
        }
    )
}

/**
 * Shows the filter button for every section except the three listed. The button asks the model to
 * show the filters for the current section.
 */
@Composable
private fun RowScope.topBarActions(model: CatalogViewModel, state: State<CatalogState>) {
    val hideActions = listOf(
        CatalogItem.CHARACTERS,
        CatalogItem.USERS,
        CatalogItem.CLUBS
    )

    // PEOPLE is not in the list, so it gets the button too. That section's dialog is
    // DialogPeopleFilters, which shows while showPeopleFilters is set.
    if (state.value.menu !in hideActions)
        IconButton(onClick = { model.showFilters(state.value.menu) }) { Filter() }
}

/**
 * Lays out the paged list, the title filters dialog and the people filters dialog in the scaffold
 * body. It also keeps the navigation bar hidden while a title filters dialog is open.
 */
@Composable
private fun catalogContent(
    model: CatalogViewModel,
    onNavigate: (Screen) -> Unit,
    visibility: NavigationBarVisibility,
    state: State<CatalogState>,
    genresState: State<List<GenresF>>,
    filtersState: State<FiltersState>,
    innerPadding: PaddingValues
) {
    // The list and its filter dialog are recreated whenever the catalog section changes
    key(state.value.menu) {
        // Collected inside key(menu), so switching sections builds a fresh LazyPagingItems from
        // model.list rather than reusing the old section's pages.
        val items = model.list.collectAsLazyPagingItems()
        CatalogList(items, state.value, innerPadding, onNavigate)

        val genres = genresState.value
        val filters = filtersState.value

        // Any of the three title dialog flags opens the same DialogFilters. Which sections it
        // offers depends on the LinkedType chosen below.
        val show = state.value.showAnimeFilters || state.value.showMangaFilters || state.value.showRanobeFilters

        // items::refresh is passed as onApply, so pressing done reloads the list of the section
        // currently keyed.
        DialogFilters(
            genres,
            filters,
            show,
            when (state.value.menu) {
                CatalogItem.ANIME -> LinkedType.ANIME
                CatalogItem.MANGA -> LinkedType.MANGA
                CatalogItem.RANOBE -> LinkedType.RANOBE
                else -> null
            },
            model::onEvent,
            items::refresh,
            model::hideFilters
        )
    }

    // Sits outside key(menu), so it does not depend on the paging items. It edits roles only and
    // has no apply step that refreshes the list.
    if (state.value.showPeopleFilters)
        DialogPeopleFilters(
            filtersState.value.roles,
            model::onEvent,
            model::hideFilters
        )

    // Runs again only when one of the three flags changes. It hides the navigation bar while any
    // title filters dialog is open and shows it again once all three are false.
    LaunchedEffect(state.value.showAnimeFilters, state.value.showMangaFilters, state.value.showRanobeFilters) {
        visibility.shouldBeVisible = !state.value.showAnimeFilters && !state.value.showMangaFilters && !state.value.showRanobeFilters
    }
}

// Catalog entries as a list, with a loading row while appending and a retry screen on error
private fun LazyListScope.catalogListItems(
    items: LazyPagingItems<Content>,
    navigation: (String) -> Unit,
    state: CatalogState,
) {
    // Each item id goes through the current section's navigateTo to build the string given to
    // navigation.
    contentList(items, onNavigate = {navigation(state.menu.navigateTo(it))})

    // The loading row comes after all loaded items, and only while the next page is loading.
    if(items.loadState.append == LoadState.Loading) item{ LoadingItem() }

    // hasError is true if any of the refresh, prepend or append states is an error. The retry row
    // can therefore show even when the append itself has not failed.
    if(items.loadState.hasError) item{ ErrorScreen(retry = items::retry) }
}

// Same as the list variant, the loading row spans the whole grid line
private fun LazyGridScope.catalogGridItems(
    items: LazyPagingItems<Content>,
    navigation: (String) -> Unit,
    state: CatalogState,
) {
    // Uses the grid overload of contentList, which draws CatalogGridItem cells instead of cards.
    contentList(items, onNavigate = {navigation(state.menu.navigateTo(it))})

    // maxLineSpan makes the loading row take a full grid line instead of one cell.
    if(items.loadState.append == LoadState.Loading) item(span = {GridItemSpan(maxLineSpan)}) {
        LoadingItem()
    }

    // Unlike the loading row, this error item has no span, so it fills a single cell.
    if(items.loadState.hasError) item{ ErrorScreen(retry = items::retry) }
}

/**
 * A full-screen overlay, not a real dialog. It scales in and out over the list, and back or the
 * arrow closes it without refreshing the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DialogFilters(
    genres: List<GenresF>,
    state: FiltersState,
    isVisible: Boolean,
    type: LinkedType?,
    filterEvent: (FilterEvent) -> Unit,
    onApply: () -> Unit,
    onClose: () -> Unit,
) {
    // zIndex 10 draws the overlay above the list, which is emitted before it in the same parent.
    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.zIndex(10f),
        enter = scaleIn(),
        exit = scaleOut()
    ) {
        // Registered only while the overlay content is composed, so back closes the filters
        // instead of leaving the screen.
        BackHandler(onBack = onClose)

        // The done action calls onClose before onApply. It hides the overlay, then refreshes the
        // paged items so the list reloads with the filters already sent.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {Text("Фильтры")},
                    navigationIcon = {NavigationIcon(onClose)},
                    actions = {
                        IconButton(onClick = {
                            onClose()
                            onApply()
                        }) {
                            Icon(Icons.Default.Done, "Применить")
                        }
                    }
                )
            }
        ) { paddingValues ->
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp,
                    top = paddingValues.calculateTopPadding()
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each filter section is its own lazy item. The column spaces them 16dp apart, and
                // the scaffold supplies only the top padding.
                filterItems(type, filterEvent, state, genres)
            }
        }
    }
}

// Filter sections of the filters dialog list
private fun LazyListScope.filterItems(
    type: LinkedType?,
    updateFilters: (FilterEvent) -> Unit,
    filterState: FiltersState,
    genresList: List<GenresF>
) {
    // Sections appear in a fixed order: sorting, status, kind, season, score, then anime-only
    // duration and rating, then genres.
    item { Sorting(updateFilters, filterState.order) }
    item { Status(updateFilters, filterState.status, type) }
    item { Kind(updateFilters, filterState.kind, type) }
    item { Season(filterState.seasonYS, filterState.seasonYF, filterState.seasonS, updateFilters) }
    item { Score(updateFilters, filterState.score) }
    // Duration and rating filters exist only for anime
    if (type == LinkedType.ANIME) {
        // Reached only when type is ANIME. For manga, ranobe and null the list goes straight from
        // score to genres.
        item { Duration(updateFilters, filterState.duration) }
        item { Rating(updateFilters, filterState.rating) }

    }
    // The genre chips come from the model's genres flow, not from FiltersState. Only the selected
    // ids come from the filters.
    item { Genres(updateFilters, genresList, filterState.genres) }
}

// Shows a title, then a read-only field with the current sort order
// and a menu that lists every order and reports the chosen one.
@Composable
private fun Sorting(onEvent: (FilterEvent) -> Unit, order: Order) {
    // The expanded flag is local UI state. It resets to closed whenever this section leaves
    // composition, for example when the item scrolls out of the lazy column.
    var expanded by remember { mutableStateOf(false) }

    ParagraphTitle(stringResource(R.string.text_sorting))
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.padding(top = 8.dp)
    ) {
        val textFieldColors = ExposedDropdownMenuDefaults.textFieldColors()

        // The field is read-only and shows the title of the order passed in. After a pick it
        // changes only when the parent recomposes with the new order.
        OutlinedTextField(
            value = stringResource(order.title),
            onValueChange = { },
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded)
            },
            singleLine = true,
            colors = textFieldColors,

            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
        )

        // Tapping outside closes the menu without sending any event.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // The lambda parameter shadows the function's order parameter. Inside this loop, order
            // is the menu entry, not the current selection.
            Order.entries.forEach { order ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(order.title),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    onClick = {
                        onEvent(FilterEvent.SetOrder(order))
                        expanded = false
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}

/**
 * Опции статуса
 *
 * @param onStatusSelected задание фильтра по статусу
 * @param selectedStatuses множество выбранных статусов
 * @param linkedType тип тайтлов
 */
@Composable
private fun Status(
    onStatusSelected: (filterEvent: FilterEvent) -> Unit,
    selectedStatuses: Set<String>,
    linkedType: LinkedType?
) {
    // Status options are keyed by the lowercased enum name, for example an entry named ONGOING
    // maps to "ongoing". selectedStatuses must hold names in that form.
    ParagraphTitle(text = stringResource(R.string.text_status))
    Column(modifier = Modifier) {
        // Keeps only the statuses whose types include linkedType. With a null type, only entries
        // whose types contain null would appear.
        Status.entries.filter { item ->
            item.types.contains(linkedType)
        }.forEach { status ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .toggleable(
                        value = selectedStatuses.contains(status.name.lowercase()),
                        role = Role.Checkbox,
                        onValueChange = {
                            onStatusSelected(FilterEvent.SetStatus(status = status.name.lowercase()))
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange is null, so the checkbox only shows the state and the row's
                // toggleable does all the input handling.
                Checkbox(
                    checked = selectedStatuses.contains(status.name.lowercase()),
                    onCheckedChange = null
                )
                // Anime uses animeTitle and falls back to text_unknown when it is null. Manga,
                // ranobe and a null type all use mangaTitle.
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(
                        id = if (linkedType == LinkedType.ANIME) {
                            status.animeTitle ?: R.string.text_unknown
                        } else {
                            status.mangaTitle
                        }
                    )
                )
            }
        }
    }
}

/**
 * Опции вида медиа
 *
 * @param onKindSelected задание фильтра по виду
 * @param selectedKinds множество выбранных видов
 * @param linkedType тип тайтлов
 */
@Composable
private fun Kind(
    onKindSelected: (filterEvent: FilterEvent) -> Unit,
    selectedKinds: Set<String>,
    linkedType: LinkedType?
) {
    // Kind chips are filtered by exact match of linkedType. Each chip sends its lowercased name,
    // so the handler must add or remove it from selectedKinds.
    ParagraphTitle(text = stringResource(R.string.text_kind))
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The filter uses ==, so entries with a different or null linkedType are left out for a
        // given type.
        Kind.entries.filter { item ->
            item.linkedType == linkedType
        }.forEach { kind ->
            FilterChip(
                modifier = Modifier
                    .height(36.dp),
                selected = selectedKinds.contains(kind.name.lowercase()),
                onClick = { onKindSelected(FilterEvent.SetKind(kind = kind.name.lowercase())) },
                label = {
                    Text(text = stringResource(id = kind.title))
                }
            )
        }
    }
}

// Score slider; the thumb shows the current score in a tooltip while it is interacted with
@Composable
private fun Score(
    onEvent: (FilterEvent) -> Unit,
    currentScore: Float,
) {
    // This interaction source is shared by the Slider and the Label. Pressing or dragging the
    // slider is what shows the tooltip above the thumb.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    ParagraphTitle(stringResource(R.string.text_score))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a range of 1 to 10 and 8 steps there are 10 stops, each 1 apart: (10 - 1) / (8 + 1)
        // = 1. The slider snaps to whole scores and each move sends SetScore.
        Slider(
            value = currentScore,
            onValueChange = { onEvent(FilterEvent.SetScore(it)) },
            valueRange = 1f..10f,
            steps = 8,
            thumb = {
                Label(
                    label = {
                        PlainTooltip(
                            modifier = Modifier.sizeIn(maxWidth = 30.dp)
                        ) {
                            // Shows the score passed in, cut to an integer, so a score of 7.0
                            // reads "7". The text follows the model only as fast as the model
                            // sends the score back.
                            Text(
                                currentScore.toInt().toString(),
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    interactionSource = mutableInteractionSource,
                    content = { SliderDefaults.Thumb(remember { MutableInteractionSource() }) }
                )
            },
            interactionSource = mutableInteractionSource
        )
    }
}

/**
 * Only shown for anime. It lists every Duration entry as a checkbox row keyed by the entry name
 * lowercased with Locale.ROOT, which gives the same result as Kotlin's lowercase() used elsewhere
 * in this file.
 */
@Composable
private fun Duration(
    onEvent: (FilterEvent) -> Unit,
    selectedDurations: Set<String>
){
    ParagraphTitle(text = stringResource(R.string.text_episode_duration))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (duration in Duration.entries) {
            // Serves as the row's toggle value. The checkbox below works out the same membership
            // again for its checked state.
            val selected = selectedDurations.contains(duration.name.lowercase(Locale.ROOT))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .toggleable(
                        value = selected,
                        role = Role.Checkbox,
                        onValueChange = { onEvent(FilterEvent.SetDuration(duration.name.lowercase(Locale.ROOT))) }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Not interactive, so a tap anywhere on the 56dp row counts as one toggle and
                // sends SetDuration once.
                Checkbox(
                    checked = selectedDurations.contains(duration.name.lowercase(Locale.ROOT)),
                    onCheckedChange = null
                )

                Text(
                    text = stringResource(duration.title),
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }
    }
}

/**
 * Only shown for anime. It has one chip per Rating entry, keyed by the name lowercased with
 * Locale.ROOT, and each tap sends SetRating for the handler to add or remove.
 */
@Composable
private fun Rating(
    onEvent: (FilterEvent) -> Unit,
    currentRatings: Set<String>,
){
    ParagraphTitle(text = stringResource(R.string.text_rating))

    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Every Rating entry is listed, in declaration order, with no filtering by type.
        for (rating in Rating.entries){
            FilterChip(
                selected = currentRatings.contains(rating.name.lowercase(Locale.ROOT)),
                onClick = { onEvent(FilterEvent.SetRating(rating.name.lowercase(Locale.ROOT))) },
                label = { Text(stringResource(rating.title)) },
                modifier = Modifier
                    .height(36.dp)
            )
        }
    }
}

// Chooses between loading, error, list and grid content for the catalog.
@Composable
private fun CatalogList(
    items: LazyPagingItems<Content>,
    state: CatalogState,
    innerPaddingValues: PaddingValues,
    pushScreen: (Screen) -> Unit
) {
    // Only the refresh state picks the screen. During any refresh, including the one that done
    // triggers, the whole list is replaced by LoadingScreen until the first page arrives.
    when (items.loadState.refresh) {
        is LoadState.Loading -> LoadingScreen()
        is LoadState.Error -> ErrorScreen(items::retry)
        is LoadState.NotLoading -> {
            // USERS and CLUBS always use the avatar grid. Every other section follows the saved
            // list view preference.
            when (state.menu) {
                // Avatar grid with fixed 70dp columns. The number of columns depends on the width,
                // and SpaceAround spreads the spare space between them.
                CatalogItem.USERS, CatalogItem.CLUBS -> {
                    LazyVerticalGrid(
                        columns = GridCells.FixedSize(70.dp),
                        contentPadding = innerPaddingValues,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        items(items.itemCount) {
                            val content = items[it]
                            // Placeholder slots for pages not yet loaded come back as null and
                            // draw nothing.
                            if (content != null) {
                                Column(
                                    modifier = Modifier.clickable {
                                        // Only users navigate. Tapping a club runs the click
                                        // handler but does nothing.
                                        if (state.menu == CatalogItem.USERS) {
                                            // toLong() throws NumberFormatException unless the id
                                            // is a plain decimal number, so user ids must be
                                            // numeric strings.
                                            pushScreen(Screen.User(content.id.toLong()))
                                        }
                                    },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    AsyncImage(
                                        model = content.poster,
                                        modifier = Modifier.size(64.dp).padding(4.dp).clip(CircleShape),
                                        contentDescription = null
                                    )
                                    Text(
                                        text = content.title,
                                        style = MaterialTheme.typography.labelMedium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }
                        // Same footer rule as the other grids: a full-line loading row while the
                        // next page loads.
                        if (items.loadState.append is LoadState.Loading) {
                            item(span = {
                                GridItemSpan(maxLineSpan)
                            }) {
                                LoadingScreen()
                            }
                        }
                        // This error item takes one cell, unlike the full-line error row in the
                        // title grid below.
                        if (items.loadState.hasError) {
                            item {
                                ErrorScreen(items::retry)
                            }
                        }
                    }
                }

                else -> {
                    // Preferences.listView is read directly rather than from the model state.
                    if (Preferences.listView == ListView.COLUMN) {
                        // getValue throws NoSuchElementException if listStates has no entry for
                        // the menu. Every section that reaches this branch needs a saved
                        // LazyListState, and that state keeps its scroll position across section
                        // switches.
                        val listState = state.listStates.getValue(state.menu)
                        LazyColumn(state = listState, contentPadding = innerPaddingValues) {
                            // The snapshot list is iterated with its index so that the footer can
                            // be attached to the last row. items[index] tells the pager which row
                            // shows, so the next page loads; the snapshot alone does not.
                            itemsIndexed(items.itemSnapshotList) { index, _ ->
                                val item = items[index]
                                // Null placeholders draw no card, but the last row still draws its
                                // footer below.
                                if (item != null) {
                                    CatalogItem(
                                        content = item,
                                        pushScreen = pushScreen,
                                        screen = state.menu,
                                        filterField = state.filterField,
                                        filterReplacement = state.filterReplacement
                                    )
                                }
                                // The footer lives inside the last row's lazy item. With 20 loaded
                                // items, index 19 draws the card and then the loading or error
                                // content.
                                if (index == items.itemCount - 1) {
                                    if (items.loadState.append is LoadState.Loading) {
                                        LoadingScreen()
                                    }
                                    if (items.loadState.hasError) {
                                        ErrorScreen(items::retry)
                                    }
                                }
                            }
                        }
                    } else {
                        // Same rule as listStates: getValue fails unless gridStates has an entry
                        // for every section that uses the grid.
                        val gridState = state.gridStates.getValue(state.menu)
                        // The vertical padding applies to both top and bottom. With a 64dp top
                        // bar, each becomes 72dp. Horizontal padding is 0, and SpaceAround spaces
                        // the 116dp columns.
                        LazyVerticalGrid(
                            columns = GridCells.FixedSize(116.dp),
                            contentPadding = PaddingValues(
                                horizontal = 0.dp,
                                vertical = innerPaddingValues.calculateTopPadding() + 8.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalArrangement = Arrangement.SpaceAround,
                            state = gridState
                        ) {
                            // items[index] both reads the item and tells the pager which position
                            // shows, which is what loads the next page as the grid scrolls.
                            items(items.itemCount) { index ->
                                val item = items[index]
                                if (item != null) {
                                    CatalogItem(
                                        isGrid = true,
                                        content = item,
                                        pushScreen = pushScreen,
                                        screen = state.menu,
                                        filterField = state.filterField,
                                        filterReplacement = state.filterReplacement
                                    )
                                }
                            }
                            // Spans the full line so the loading indicator sits below the cells
                            // rather than in one column.
                            if (items.loadState.append is LoadState.Loading) {
                                item(span = {
                                    GridItemSpan(maxLineSpan)
                                }) {
                                    LoadingScreen()
                                }
                            }
                            // hasError also covers refresh and prepend errors, so the retry row
                            // can show under a grid of items already loaded.
                            if (items.loadState.hasError) {
                                item(span = {
                                    GridItemSpan(maxLineSpan)
                                }) {
                                    ErrorScreen(items::retry)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * People role filter shown as an AlertDialog. It has an empty confirm slot, and only cancel or
 * dismissing closes it. Each role tap is sent at once, with no separate apply step here.
 */
@Composable
private fun DialogPeopleFilters(
    selectedRoles: Set<PeopleFilterItem>, onEvent: (FilterEvent) -> Unit, onDismiss:() -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() }
            ) {
                // The cancel button only calls onDismiss and does not undo role changes already
                // sent.
                Text(text = stringResource(R.string.text_cancel))
            }
        },
        title = {
            Text(
                text = stringResource(R.string.roles).uppercase(),
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (item in PeopleFilterItem.entries) {
                    // The row only reports taps, and its checked state comes entirely from
                    // selectedRoles. SetRole carries the item but not the new value, so the handler
                    // must flip membership and pass back an updated set, or the box never changes.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .toggleable(
                                value = item in selectedRoles,
                                role = Role.Checkbox,
                                onValueChange = { onEvent(FilterEvent.SetRole(item)) }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The whole row handles toggling, so the checkbox itself is not interactive
                        Checkbox(
                            checked = item in selectedRoles,
                            onCheckedChange = null
                        )
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.padding(start = 16.dp),
                            style = MaterialTheme.typography.bodyLarge
                        )

                    }
                }
            }
        }
    )
}

/**
 * Season filter: start year, end year and season chips. Each change sends its part event followed
 * by a data-less SetSeason, so the handler can rebuild the combined season from the stored parts.
 */
@Composable
private fun Season(
    seasonYearStart: String,
    seasonYearFinish: String,
    selectedSeasons: Set<String>,
    onFilterEvent: (FilterEvent) -> Unit
) {
    ParagraphTitle(
        text = stringResource(R.string.text_season),
        modifier = Modifier
            .padding(bottom = 8.dp)
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The field shows the value passed in. Rejected input is simply not forwarded, so the
            // text stays the same.
            OutlinedTextField(
                value = seasonYearStart,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it)) {
                        // Only text made entirely of digits is forwarded. A typed letter or minus
                        // sign leaves the field as it was.
                        onFilterEvent(FilterEvent.SetSeasonYS(it))
                        // SetSeason carries no value and is sent after the part. Whatever it
                        // derives sees the year just sent, provided events are handled in order.
                        onFilterEvent(FilterEvent.SetSeason)
                    }
                },
                modifier = Modifier.width(160.dp),
                enabled = true,
                readOnly = false,
                label = {
                    Text(
                        text = stringResource(R.string.text_start_year),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // Mirrors the start year field, with the same digit-only check and the same ordering
            // of SetSeasonYF before SetSeason.
            OutlinedTextField(
                value = seasonYearFinish,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it)) {
                        onFilterEvent(FilterEvent.SetSeasonYF(it))
                        onFilterEvent(FilterEvent.SetSeason)
                    }
                },
                modifier = Modifier.width(160.dp),
                enabled = true,
                readOnly = false,
                label = {
                    Text(
                        text = stringResource(R.string.text_end_year),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
        // SpaceBetween spreads the season chips across the full width. They are not wrapped, so
        // they all share one line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Selection compares against the lowercased entry name, so selectedSeasons must hold
            // lowercase names. An entry named SUMMER matches only "summer". Chip order follows
            // enum declaration order.
            Season.entries.forEach { item ->
                FilterChip(
                    selected = selectedSeasons.contains(item.name.lowercase()),
                    onClick = {
                        onFilterEvent(FilterEvent.SetSeasonS(item.name.lowercase()))
                        onFilterEvent(FilterEvent.SetSeason)
                    },
                    label = {
                        Text(stringResource(item.title))
                    },
                    modifier = Modifier.height(36.dp)
                )
            }
        }
    }
}

/**
 * Genre chips come from the fetched genre list, and selection is matched by genre id. A tap sends
 * SetGenre with that id, which the handler must add or remove.
 */
@Composable
private fun Genres(onEvent: (FilterEvent) -> Unit, genres: List<GenresF>, selectedGenres: Set<String>) {
    ParagraphTitle(text = stringResource(R.string.text_genres))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // key(item.id) ties each chip's composition to its genre, so it stays with the right genre
        // if the list is reordered or reloaded.
        genres.forEach { item ->
            key(item.id) {
                // The label uses the genre's russian field. Genres that are not in the list never
                // show, even if their ids are in selectedGenres.
                FilterChip(
                    modifier = Modifier.height(36.dp),

                    selected = item.id in selectedGenres,
                    onClick = { onEvent(FilterEvent.SetGenre(item.id)) },
                    label = { Text(
                        text = item.russian
                    ) }
                )
            }
        }
    }
}

/**
 * Card list of paged catalog items. Each visible slot reads list[index], which also lets the pager
 * load further pages.
 */
private fun LazyListScope.contentList(list: LazyPagingItems<Content>, onNavigate: (String) -> Unit) {
    // The keys come from Content.id. Ids must be distinct among loaded items, because a lazy list
    // requires unique keys, and animateItem depends on them to animate moves.
    items(
        count = list.itemCount,
        key = list.itemKey(Content::id)
    ) { index ->
        list[index]?.let { item ->
            CatalogCardItem(
                modifier = Modifier.animateItem(),
                title = item.title,
                kind = item.kind,
                score = item.score,
                season = item.season,
                poster = item.poster,
                onClick = {
                    onNavigate(item.id)
                }
            )
        }
    }
}

/**
 * Grid counterpart of the list contentList, with the same id keys and null handling. It draws
 * compact CatalogGridItem cells that show only the title and poster.
 */
private fun LazyGridScope.contentList(list: LazyPagingItems<Content>, onNavigate: (String) -> Unit) {
    // Null placeholders draw nothing. A tap passes the item id to onNavigate unchanged.
    items(
        count = list.itemCount,
        key = list.itemKey(Content::id)
    ) { index ->
        list[index]?.let { item ->
            CatalogGridItem(
                modifier = Modifier.animateItem(),
                title = item.title,
                poster = item.poster,
                onClick = {
                    onNavigate(item.id)
                }
            )
        }
    }
}
