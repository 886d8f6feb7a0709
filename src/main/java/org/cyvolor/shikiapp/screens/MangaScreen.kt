/*
 * Shows a manga's detail page. MangaScreen watches a view model's response and UI-state flows and
 * shows an error, loading or full view. MangaView lays out a scrolling page and calls a set of
 * overlay composables whose visibility comes from MangaState flags. Every user action goes back to
 * the view model as a ContentDetailEvent, and a panel's open button and its close callback send
 * the same event. ShortInfo fills the column beside the poster.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.MangaState
import org.cyvolor.shikiapp.models.ui.Manga
import org.cyvolor.shikiapp.models.viewModels.MangaViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun MangaScreen(
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same model and its loaded data.
    val model: MangaViewModel = viewModel()
    // Both flows are collected only while the lifecycle is at least STARTED, so no updates are
    // taken in the background.
    val response = model.response.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    // Error hands loadData in as the retry action; the else branch covers any other Response
    // subtype and draws nothing.
    when (val data = response.value) {
        is Response.Error -> ErrorScreen(model::loadData)

        is Response.Loading -> LoadingScreen()

        is Response.Success -> {
            // The UI state is read only in the Success branch, because the view needs loaded Manga
            // data.
            MangaView(
                manga = data.data,
                state = state.value,
                onEvent = model::onEvent,
                onNavigate = onNavigate,
                back = back,
            )
        }

        else -> Unit
    }
}

@Composable
private fun MangaView(
    manga: Manga,
    state: MangaState,
    onEvent: (ContentDetailEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // Collected once here so the top-bar check and the Comments overlay share one LazyPagingItems
    // instance and one paging load.
    val comments = manga.comments.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(manga.kindTitle)) },
                navigationIcon = { NavigationIcon(back) },
                actions = {
                    if (comments.itemCount > 0) {
                        // itemCount is 0 while the first page is loading or when there are no
                        // comments, so the button is hidden in both cases.
                        IconButton(
                            onClick = { onEvent(ContentDetailEvent.ShowComments) }
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.Comment,
                                contentDescription = null,
                            )
                        }
                    }
                    IconButton(
                        onClick = { onEvent(ContentDetailEvent.ShowSheet) }
                    ) {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { paddingValues ->
        LazyColumn(
            contentPadding = PaddingValues(
                top = paddingValues.calculateTopPadding(),
                start = 8.dp,
                end = 8.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each item block is a separate lazy item, spaced 16dp apart by the column's
            // arrangement.
            item {
                Text(
                    text = manga.title,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
            // ShortInfo has a fixed 300dp height, so this row is at least that tall beside the
            // poster.
            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Poster(manga.poster)
                    ShortInfo(manga = manga)
                }
            }
            // A null genre list skips the row entirely, but an empty non-null list still adds an
            // item holding an empty LazyRow.
            manga.genres?.let {
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The chips are display-only (empty onClick) and show the genre's russian
                        // name.
                        items(it) { genre ->
                            SuggestionChip(
                                onClick = {},
                                label = { Text(text = genre.russian) },
                            )
                        }
                    }
                }
            }
            // An empty description adds no item, so no blank section appears.
            manga.description.takeIf { it.isNotEmpty() }?.let {
                item {
                    Description(
                        description = it,
                    )
                }
            }
            // Sections are left out when their list is empty; the more callback sends an event
            // that sets the matching full-list flag in state.
            manga.related.takeIf { it.isNotEmpty() }?.let {
                item {
                    Related(
                        relateds = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowRelated) },
                        onNavigate = onNavigate,
                    )
                }
            }
            // Only the main characters are shown inline; the full list goes to CharactersFull
            // below.
            manga.characterMain.takeIf { it.isNotEmpty() }?.let {
                item {
                    Characters(
                        characters = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
                        onNavigate = onNavigate,
                    )
                }
            }
            // personMain feeds the inline authors section, while personAll feeds AuthorsFull.
            manga.personMain.takeIf { it.isNotEmpty() }?.let {
                item {
                    Authors(
                        persons = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowAuthors) },
                        onNavigate = onNavigate,
                    )
                }
            }
        }
    }
    // These overlays are called on every recomposition whatever the flags; each receives its show
    // flag and decides for itself whether to appear.
    Comments(
        comments = comments,
        showComments = state.showComments,
        close = { onEvent(ContentDetailEvent.ShowComments) },
        onNavigate = onNavigate,
    )
    // The full related list is the same list shown inline, passed whole.
    RelatedFull(
        related = manga.related,
        showRelated = state.showRelated,
        close = { onEvent(ContentDetailEvent.Media.ShowRelated) },
        onNavigate = onNavigate,
    )
    // The lazy* values come from state and are passed through unchanged next to the data lists.
    AuthorsFull(
        authors = manga.personAll,
        lazyAuthors = state.lazyAuthors,
        authorsFull = state.showAuthors,
        close = { onEvent(ContentDetailEvent.Media.ShowAuthors) },
        onNavigate = onNavigate,
    )
    CharactersFull(
        characters = manga.charactersAll,
        lazyCharacters = state.lazyCharacters,
        charactersFull = state.showCharacters,
        close = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
        onNavigate = onNavigate,
    )
    // SimilarFull reports a manga value, which is wrapped into Screen.Manga here, so the caller's
    // navigation gets a full Screen.
    SimilarFull(
        similar = manga.similar,
        lazySimilar = state.lazySimilar,
        similarFull = state.showSimilar,
        onNavigate = { onNavigate(Screen.Manga(it)) },
        close = { onEvent(ContentDetailEvent.Media.ShowSimilar) },
    )
    // Stats reuse the shared close pattern: the close callback sends the same ShowStats event.
    Statistics(
        statistics = manga.stats,
        showStats = state.showStats,
        close = { onEvent(ContentDetailEvent.Media.ShowStats) },
    )
    // when takes the first true flag, so showSheet wins over showRate, which wins over showLinks,
    // and at most one of the three is drawn at a time.
    when {
        state.showSheet -> {
            // The bottom sheet gets the raw onEvent so its own actions, such as opening rate or
            // links, go through the same event path.
            BottomSheet(
                sheetState = state.sheetBottom,
                userRate = manga.userRate,
                favourite = manga.favoured,
                toggleFavourite = {
                    onEvent(
                        ContentDetailEvent.Media.Manga.ToggleFavourite(
                            manga.kindEnum,
                            manga.favoured,
                        )
                    )
                },
                onEvent = onEvent,
            )
        }

        state.showRate -> {
            // The rate form is told the target is a manga by LinkedType.MANGA; its reload callback
            // sends Media.Reload.
            CreateRate(
                targetId = manga.id,
                linkedType = LinkedType.MANGA,
                userRate = manga.userRate,
                reload = { onEvent(ContentDetailEvent.Media.Reload) },
                close = { onEvent(ContentDetailEvent.Media.ShowRate) },
            )
        }

        // The links sheet uses its own sheet state from MangaState, separate from sheetBottom.
        state.showLinks -> {
            LinksSheet(
                links = manga.links,
                state = state.sheetLinks,
                close = { onEvent(ContentDetailEvent.Media.ShowLinks) },
            )
        }
    }
}

/**
 * SpaceBetween in a fixed 300dp column spreads the info blocks evenly: six blocks when chapters
 * are shown, four when they are not, so the gaps grow when volumes and chapters are dropped.
 */
@Composable
private fun ShortInfo(
    manga: Manga
) = Column(
    modifier = Modifier.height(300.dp),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start
) {
    // Light, smaller text is used for labels and bold, larger text for values, so each block reads
    // as a label above a value.
    val lightText = MaterialTheme.typography.labelMedium.copy(
        fontWeight = FontWeight.Light,
    )
    val boldText = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.Bold,
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.text_kind), style = lightText)
        Text(text = stringResource(manga.kindString), style = boldText)
    }
    // showChapters gates the volumes and chapters blocks together; neither is shown alone.
    if (manga.showChapters) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(R.string.text_volumes), style = lightText)
            // volumes and chapters are already strings on Manga and are shown as they are, with no
            // formatting here.
            Text(text = manga.volumes, style = boldText)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(R.string.text_rate_chapters), style = lightText)
            Text(text = manga.chapters, style = boldText)
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.text_status), style = lightText)
        // status is a string resource id, resolved in the current locale like the kind.
        Text(text = stringResource(manga.status), style = boldText)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.text_publisher), style = lightText)
        Text(text = manga.publisher, style = boldText)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.text_score), style = lightText)
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The star uses a fixed amber color instead of a theme color, so it looks the same in
            // light and dark themes; its null contentDescription makes screen readers skip it.
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFFFFC319),
            )
            // The score is shown as the ready-made string from Manga.
            Text(text = manga.score, style = boldText)
        }
    }
}
