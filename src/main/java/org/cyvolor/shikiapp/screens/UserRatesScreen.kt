/*
 * Shows a user's rate lists for the LinkedType held by UserRateViewModel, one pager page and one
 * tab per WatchStatus, and lets the user edit or delete an entry in a dialog. UserRates collects
 * the view model's response, rates and newRate flows and picks a screen from the response: a
 * closed-profile message, a login prompt, an error screen that retries through loadRates, or a
 * Scaffold that shows loading or the tabs and pages. Each page passes its status's list to
 * UserRateList, whose rows send clicks and increments back to the view model. While showEditDialog
 * is set, DialogEditRate edits the rate in newRate through onEvent and saves or deletes it by its
 * id.
 */
package org.cyvolor.shikiapp.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.RateEvent
import org.cyvolor.shikiapp.models.states.NewRateState
import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.models.viewModels.UserRateViewModel
import org.cyvolor.shikiapp.network.response.RatesResponse
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.WatchStatus
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * The body runs inside with(viewModel), so names like editable, type, rates, changed and
 * showEditDialog are the view model's members.
 */
@Composable
fun UserRates(
    visibility: NavigationBarVisibility,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) = with(viewModel<UserRateViewModel>()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The local val response shadows the view model's property, so this.response is needed to
    // reach the flow; every later response.value reads the collected state.
    val response = this.response.collectAsStateWithLifecycle()
    // One page per WatchStatus entry, so a page index equals a status ordinal; the tabs and the
    // pager both rely on this.
    val pagerState = rememberPagerState(pageCount = WatchStatus.entries::size)
    // One list state per status, held here rather than inside the pages, so each page keeps its
    // scroll position when the user swipes away and back. The count of entries is fixed, so the
    // remember calls run in the same order on every recomposition.
    val lazyStates = WatchStatus.entries.map { rememberLazyListState() }

    val ratesState = rates.collectAsStateWithLifecycle()
    val newRateState = newRate.collectAsStateWithLifecycle()

    // Launches in the composition's scope and returns at once. Both the tab clicks and the
    // targetPage collector below use it.
    fun onScroll(page: Int) {
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }

    // Keyed on Unit, so it runs only on first composition. It passes the negation of editable, for
    // example false when editable is true.
    LaunchedEffect(Unit) {
        visibility.toggle(!editable)
    }

    // Each target page is fed back into an animated scroll to that same page. The target page, not
    // the current one, so a tab tap several pages away is not cut short on the first page passed.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.targetPage }.collectLatest(::onScroll)
    }

    // Restarts whenever type changes, for example after an anime/manga toggle, and jumps without
    // animation to the first status page. It also runs on first composition.
    LaunchedEffect(type) {
        pagerState.requestScrollToPage(0)
    }

    // Keyed on a constant, so one collector lives for the whole composition and shows a short
    // toast for each emission of changed.
    LaunchedEffect(true) {
        changed.collectLatest {
            Toast.makeText(
                context,
                context.getString(R.string.text_updated),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    when(response.value) {
        is RatesResponse.NoAccess -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(stringResource(R.string.text_profile_closed))
        }
        is RatesResponse.Unlogged -> {
            UnloggedScreen(onNavigate)
        }
        is RatesResponse.Error -> {
            // loadRates is passed as the retry action.
            ErrorScreen(::loadRates)
        }
        is RatesResponse.Success, is RatesResponse.Loading -> Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(stringResource(type.listTitle))
                    },
                    navigationIcon = { if (!editable)
                        NavigationIcon( back )
                    },
                    actions = {
                        if (editable) {
                            // The toggles appear only in editable mode. Each one's checked state
                            // comes from the current type, so exactly one is checked at a time.
                            // Tapping the checked one still calls setLinkedType with the same
                            // type.
                            FilledIconToggleButton(
                                checked = type == LinkedType.ANIME,
                                onCheckedChange = { setLinkedType(LinkedType.ANIME) }
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.vector_anime),
                                    contentDescription = null
                                )
                            }
                            FilledIconToggleButton(
                                checked = type == LinkedType.MANGA,
                                onCheckedChange = { setLinkedType(LinkedType.MANGA) }
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.vector_manga),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                )
            }
        ) { values ->
            if (response.value is RatesResponse.Loading)
                // The loader is drawn inside the Scaffold, so the top bar and its toggles stay
                // visible while loading.
                LoadingScreen()
            else
                Column(
                    modifier = Modifier.padding(values),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The selected tab follows pagerState.currentPage, so swiping the pager moves
                    // the indicator as well.
                    ScrollableTabRow(
                        selectedTabIndex = pagerState.currentPage,
                        edgePadding = 8.dp
                    ) {
                        WatchStatus.entries.forEach {
                            // Clicking a tab scrolls to the page whose index equals the status
                            // ordinal.
                            Tab(
                                selected = pagerState.currentPage == it.ordinal,
                                onClick = { onScroll(it.ordinal) },
                                content = {
                                    Text(
                                        text = stringResource(type.getTitleResId(it)),
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp)
                                    )
                                }
                            )
                        }
                    }
                    // A status missing from the rates map gets an empty list. For example, with no
                    // entry for the third status, page 2 shows the empty-list message.
                    HorizontalPager( state = pagerState ) { page ->
                        UserRateList(
                            list = ratesState.value.getOrDefault(WatchStatus.entries[page], listOf()),
                            state = lazyStates[page],
                            editMode = editable,
                            linkType = type,
                            onIncrement = ::increment,
                            onRateClick = ::editRate,
                            onNavigate = onNavigate
                        )
                    }
                }
        }
    }

    // Drawn outside the when, so the dialog's visibility depends only on showEditDialog and not on
    // which response branch is shown.
    if (showEditDialog)
        DialogEditRate(
            state = newRateState.value,
            type = type,
            onEvent = ::onEvent,
            onUpdate = ::update,
            onDelete = ::delete,
            onDismiss = ::toggleDialog
        )
}

/**
 * A lazy list of one status's entries. An empty list becomes a single item holding a centered
 * message instead of rows.
 */
@Composable
private fun UserRateList(
    list: List<UserRate>,
    state: LazyListState,
    onRateClick: (UserRate) -> Unit,
    linkType: LinkedType,
    editMode: Boolean,
    onIncrement: (Long) -> Unit,
    onNavigate: (Screen) -> Unit
) = LazyColumn(
    modifier = Modifier.fillMaxSize(),
    state = state
) {
    if (list.isEmpty())
        item {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(stringResource(R.string.text_empty))
            }
        }
    else
        items(
            items = list,
            key = { it.targetId }
        ) {
            // Items are keyed by targetId, so rows keep their identity when an entry changes status
            // or is edited.
            UserRateItem(
                entry = it,
                editMode = editMode,
                linkType = linkType,
                navigate = onNavigate,
                onClick = onRateClick,
                onIncrement = onIncrement
            )
        }
}

/**
 * The login prompt: an icon, a message and a button that navigates to Screen.Profile.
 */
@Composable
private fun UnloggedScreen(onNavigate: (Screen) -> Unit) = Box(
    modifier = Modifier
        .fillMaxSize()
        .padding(
            horizontal = 8.dp,
            vertical = 16.dp
        ),
    contentAlignment = Alignment.Center,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.vector_no_profile),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Text(
            text = stringResource(R.string.text_login_to_modify_lists),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        FilledTonalButton(
            onClick = { onNavigate(Screen.Profile) }
        ) {
            Text(stringResource(R.string.text_to_profile))
        }
    }
}

/**
 * Save is enabled only when status is non-null and non-empty, so null or an empty string disables
 * it. Save and delete both hand state.id to their callbacks, while Cancel and a dismiss request
 * both call onDismiss. The fields shown depend on type: anime adds episodes, manga adds chapters
 * and volumes, and any other type gets neither.
 */
@Composable
private fun DialogEditRate(
    state: NewRateState,
    type: LinkedType,
    onEvent: (RateEvent) -> Unit,
    onUpdate: (String) -> Unit,
    onDelete: (String) -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
        TextButton(
            onClick = { onUpdate(state.id) },
            enabled = state.status?.isNotEmpty() ?: false
        ) { Text(stringResource(R.string.text_save)) }
    },
    dismissButton = {
        TextButton(onClick = onDismiss) {
            Text(stringResource(R.string.text_cancel))
        }
    },
    title = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.text_change))
            // The trash icon sits in the title row and calls onDelete with the current id as soon
            // as it is tapped.
            IconButton(onClick = { onDelete(state.id) }) {
                Icon(
                    painter = painterResource(R.drawable.vector_trash),
                    contentDescription = null
                )
            }
        }
    },
    text = {
        Column(
            modifier = Modifier.verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The status picker comes first and receives statusName together with the type.
            RateStatus(onEvent, state.statusName, type)
            // The anime and manga checks are separate ifs, so a type that is neither skips both
            // progress sections.
            if (type == LinkedType.ANIME)
                RateEpisodes(onEvent, state.episodes)
            if (type == LinkedType.MANGA) {
                RateChapters(onEvent, state.chapters)
                RateVolumes(onEvent, state.volumes)
            }
            // Score, rewatches and text are shown for every type; RateRewatches also receives the
            // type.
            RateScore(onEvent, state.score)
            RateRewatches(onEvent, state.rewatches, type)
            RateText(onEvent, state.text)
        }
    }
)
