/*
 * Renders the anime calendar screen, choosing an error, loading or content view from the view
 * model's response. CalendarScreen collects both the response and the UI state. On success,
 * CalendarView collects the calendar's paged updates once and passes the same LazyPagingItems to
 * the inline preview row and the full-screen overlay, so both read the same loaded pages. Trending
 * and update cards navigate to an anime screen by id. The updates header arrow, the overlay's back
 * button and system back all send CalendarEvent.ShowFullUpdates, and whether the overlay shows
 * comes only from state.showFullUpdates.
 */
package org.cyvolor.shikiapp.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.events.CalendarEvent
import org.cyvolor.shikiapp.models.states.AnimeCalendarState
import org.cyvolor.shikiapp.models.ui.AnimeCalendar
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.list.ShortContent
import org.cyvolor.shikiapp.models.viewModels.CalendarViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun CalendarScreen(
    onNavigate: (Screen) -> Unit
) {

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model is reused across recompositions instead of being rebuilt.
    val viewModel = viewModel<CalendarViewModel>()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // response is not observed while the screen is in the background.
    val response by viewModel.response.collectAsStateWithLifecycle()

    val state by viewModel.state.collectAsStateWithLifecycle()

    // Binding the delegated value to a local val lets the branches smart-cast it, which Kotlin
    // does not allow on a by-delegated property. Any Response subtype not matched here renders
    // nothing.
    when (val result = response) {
        is Response.Error -> ErrorScreen(viewModel::loadData)
        is Response.Loading -> LoadingScreen()
        is Response.Success -> CalendarView(result.data, state, viewModel::onEvent, onNavigate)

        else -> {}
    }

}

@Composable
private fun CalendarView(
    calendar: AnimeCalendar,
    state: AnimeCalendarState,
    onEvent: (CalendarEvent) -> Unit,
    onNavigate: (Screen) -> Unit
) {

    // Collected here, not in each child, so the preview row and the overlay share one paging
    // collection and its cache.
    val pagingItems = calendar.updates.collectAsLazyPagingItems()

    Scaffold {
        // Both top and bottom padding use the Scaffold's top inset value, and 8dp is added at each
        // side.
        LazyColumn(
            contentPadding = PaddingValues(
                horizontal = 8.dp, vertical = it.calculateTopPadding()
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                Trending(calendar.trending, onNavigate)
            }
            item {
                AnimeUpdates(pagingItems, onEvent, onNavigate)
            }
        }
    }

    // Placed after the Scaffold so that, when visible, the overlay draws over the calendar
    // content. Its back action sends the same event as the updates header arrow.
    AnimeUpdatesFull(pagingItems, state.showFullUpdates, onNavigate) { onEvent(CalendarEvent.ShowFullUpdates) }

}

@Composable
private fun Trending(list: List<ShortContent>, onNavigate: (Screen) -> Unit) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The header row spreads the title and arrow to opposite ends. The arrow opens the
            // catalog screen.
            ParagraphTitle(text = "Сейчас на экранах")
            IconButton(
                onClick = { onNavigate(Screen.Catalog(true)) },
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowForwardIos,
                        contentDescription = null
                    )
                },
            )
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by id, so each card keeps its composition state when the list
            // reorders. Lazy layouts require keys to be unique, so a duplicate id in list throws.
            items(list, { it.id }) {
                Column(
                    modifier = Modifier
                        .width(129.dp)
                        .clickable { onNavigate(Screen.Anime(it.id)) }
                ) {
                    // The border is applied before the clip, so the outline is drawn along the
                    // same 8dp rounded shape that clips the poster.
                    AsyncImage(
                        model = it.poster,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(181.dp)
                            .border(
                                .5.dp,
                                MaterialTheme.colorScheme.onSurface,
                                RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp)),
                    )
                    Text(
                        text = it.title,
                        modifier = Modifier
                            .padding(horizontal = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
    }
}

@Composable
private fun AnimeUpdates(
    pagingItems: LazyPagingItems<Content>,
    onEvent: (CalendarEvent) -> Unit,
    onNavigate: (Screen) -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ParagraphTitle(text = "Обновления аниме")
            // This arrow does not navigate. It only sends ShowFullUpdates, leaving the view model
            // to change state.showFullUpdates.
            IconButton(
                onClick = { onEvent(CalendarEvent.ShowFullUpdates) },
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowForwardIos,
                        contentDescription = null
                    )
                },
            )
        }
        // Only the initial or refresh load shows the spinner. A refresh error falls into the else
        // branch and shows whatever items are already loaded, possibly none.
        if (pagingItems.loadState.refresh is LoadState.Loading)
            LoadingScreen()
        else {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The preview shows at most 12 cards. For example, with 40 items loaded it shows
                // 12, and with 5 it shows 5. Indexing pagingItems is what prompts Paging to fetch
                // further pages, so this row never requests pages past index 11.
                items(pagingItems.itemCount.coerceAtMost(12)) { index ->
                    pagingItems[index]?.let {
                        Column(
                            modifier = Modifier
                                .width(129.dp)
                                .clickable { onNavigate(Screen.Anime(it.id)) }
                        ) {
                            // Same card layout as the trending row. An item still null (not yet
                            // loaded) renders nothing, leaving only spacing.
                            AsyncImage(
                                model = it.poster,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(181.dp)
                                    .border(
                                        .5.dp,
                                        MaterialTheme.colorScheme.onSurface,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .clip(RoundedCornerShape(8.dp)),
                            )
                            Text(
                                text = it.title,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AnimeUpdatesFull(
    pagingItems: LazyPagingItems<Content>,
    showFullUpdates: Boolean,
    onNavigate: (Screen) -> Unit,
    onBack: () -> Unit
) {
    // The lambdas return the full width, so the overlay slides in from fully off-screen at the
    // trailing edge and leaves the same way.
    AnimatedVisibility(
        visible = showFullUpdates,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        // Registered inside the animated content, so it intercepts system back only while the
        // overlay content is composed, including during its exit animation.
        BackHandler(onBack = onBack)
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "Обновления аниме") },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )
            }
        ) {
            // Same refresh check as the preview, so both views show loading at the same time.
            if (pagingItems.loadState.refresh is LoadState.Loading)
                LoadingScreen()
            else
                LazyColumn(contentPadding = it) {
                    // Unlike the preview, this uses the full itemCount, so scrolling reaches later
                    // indexes and triggers further page loads.
                    items(pagingItems.itemCount) { index ->
                        pagingItems[index]?.let {
                            // The item's kind is passed as the description line. Clicking opens
                            // the anime screen by id.
                            CatalogListItem(
                                title = it.title,
                                desc = it.kind,
                                season = it.season,
                                image = it.poster
                            ) { onNavigate(Screen.Anime(it.id)) }
                        }
                    }
                }
        }
    }
}
