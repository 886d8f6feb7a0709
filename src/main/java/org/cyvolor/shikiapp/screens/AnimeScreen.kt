/*
 * Shows one anime's detail page. AnimeScreen chooses the error, loading or content view from the
 * view model's response, then hands the loaded Anime and the AnimeState to AnimeView. AnimeView
 * builds a scrolling column: the name and the poster row always appear, and most other sections
 * appear only when their data is non-empty. Every click becomes a ContentDetailEvent sent to the
 * view model. The full-screen layers, dialogs and sheets are composed after the Scaffold and show
 * or hide by flags in AnimeState, so changing those flags in the view model opens and closes them.
 */
package org.cyvolor.shikiapp.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.generated.AnimeQuery
import org.cyvolor.shikiapp.models.states.AnimeState
import org.cyvolor.shikiapp.models.ui.Anime
import org.cyvolor.shikiapp.models.viewModels.AnimeViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun AnimeScreen(
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // viewModel() returns the model held by the current ViewModelStoreOwner, so the same instance
    // and its loaded data survive recomposition and configuration changes.
    val model: AnimeViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED and resumes when it is at least
    // STARTED again.
    val response = model.response.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    // LoginResponse also implements the sealed Response, so the else branch is needed to cover its
    // cases, and it draws nothing. ErrorScreen's retry calls loadData directly.
    when (val data = response.value) {
        is Response.Error -> ErrorScreen(model::loadData)

        is Response.Loading -> LoadingScreen()

        is Response.Success -> AnimeView(
            anime = data.data,
            state = state.value,
            onEvent = model::onEvent,
            onNavigate = onNavigate,
            back = back,
        )

        else -> Unit
    }
}

@Composable
private fun AnimeView(
    anime: Anime,
    state: AnimeState,
    onEvent: (ContentDetailEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // The paging items are collected once here. The same object drives the top-bar icon and the
    // Comments layer, so both see the same loaded pages.
    val comments = anime.comments.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_anime)) },
                navigationIcon = { NavigationIcon(back) },
                actions = {
                    if (comments.itemCount > 0) {
                        // The icon shows only after at least one comment has loaded, because
                        // itemCount is 0 until the first page arrives. Opening and closing the
                        // comments send the same event, so handling it must flip
                        // state.showComments.
                        IconButton(onClick = { onEvent(ContentDetailEvent.ShowComments) }) {
                            Icon(Icons.AutoMirrored.Filled.Comment, null)
                        }
                    }
                    IconButton(onClick = { onEvent(ContentDetailEvent.ShowSheet) }) {
                        Icon(Icons.Default.MoreVert, null)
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
            item {
                Text(
                    text = anime.name,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                )
            }
            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Poster(anime.imageUrl)
                    ShortInfo(anime)
                }
            }
            // Only null skips the genre row. An empty list still adds an empty row. The chips have
            // no click action.
            anime.genres?.let {
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        items(it) { genre ->
                            SuggestionChip(onClick = {}, label = { Text(text = genre.russian) })
                        }
                    }
                }
            }
            // takeIf turns an empty description into null, so no empty item is added to the list.
            anime.description.takeIf { it.isNotEmpty() }?.let {
                item { Description(description = it) }
            }
            // Related shows a preview, and "more" opens RelatedFull below, which gets the same
            // anime.related list.
            anime.related.takeIf { it.isNotEmpty() }?.let {
                item {
                    Related(
                        relateds = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowRelated) },
                        onNavigate = onNavigate,
                    )
                }
            }
            // The preview uses charactersMain, while the full CharactersFull layer opened by
            // "more" gets the whole anime.characters list.
            anime.charactersMain.takeIf { it.isNotEmpty() }?.let {
                item {
                    Characters(
                        characters = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
                        onNavigate = onNavigate,
                    )
                }
            }
            // Like the characters: the preview uses staffsMain, and AuthorsFull below gets all of
            // anime.staffs.
            anime.staffsMain.takeIf { it.isNotEmpty() }?.let {
                item {
                    Authors(
                        persons = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowAuthors) },
                        onNavigate = onNavigate,
                    )
                }
            }
            // The heading and the image row are two separate items inside one let, so both are
            // skipped together when there are no screenshots.
            anime.screenshots.takeIf { it.isNotEmpty() }?.let {
                item { ParagraphTitle(stringResource(R.string.text_screenshots)) }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // The tapped index goes out with ShowImage. DialogScreenshot below gets
                        // state.image as its start page, so it can open on the tapped screenshot.
                        itemsIndexed(it) { index, screenshot ->
                            AsyncImage(
                                model = screenshot,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(172.dp, 130.dp)
                                    .clip(MaterialTheme.shapes.small)
                                    .clickable {
                                        onEvent(ContentDetailEvent.Media.ShowImage(index))
                                    },
                            )
                        }
                    }
                }
            }
            anime.videos.takeIf { it.isNotEmpty() }?.let {
                item {
                    SectionTitle(
                        R.string.text_video,
                        { onEvent(ContentDetailEvent.Media.ShowVideos) },
                        R.string.text_show_all_s,
                    )
                }
                item {
                    // The builder is made once from the whole list and the URI handler. It is then
                    // called for each index with the row's item scope as receiver.
                    val videoContent = VideoItemContent(it, uriHandler)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(it.size) { index -> videoContent(this, index) }
                    }
                }
            }
        }
    }
    // These layers come after the Scaffold, so they draw over the page. Each one shows only while
    // its AnimeState flag is set, and its close sends the same event that opened it.
    Comments(
        comments = comments,
        showComments = state.showComments,
        close = { onEvent(ContentDetailEvent.ShowComments) },
        onNavigate = onNavigate,
    )
    RelatedFull(
        related = anime.related,
        showRelated = state.showRelated,
        close = { onEvent(ContentDetailEvent.Media.ShowRelated) },
        onNavigate = onNavigate,
    )
    AuthorsFull(
        authors = anime.staffs,
        lazyAuthors = state.lazyAuthors,
        authorsFull = state.showAuthors,
        close = { onEvent(ContentDetailEvent.Media.ShowAuthors) },
        onNavigate = onNavigate,
    )
    CharactersFull(
        characters = anime.characters,
        lazyCharacters = state.lazyCharacters,
        charactersFull = state.showCharacters,
        close = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
        onNavigate = onNavigate,
    )
    // Unlike the other layers, SimilarFull reports an item that this code wraps in Screen.Anime
    // before navigating.
    SimilarFull(
        similar = anime.similar,
        lazySimilar = state.lazySimilar,
        similarFull = state.showSimilar,
        onNavigate = { onNavigate(Screen.Anime(it)) },
        close = { onEvent(ContentDetailEvent.Media.ShowSimilar) },
    )
    Statistics(
        statistics = anime.stats,
        showStats = state.showStats,
        close = { onEvent(ContentDetailEvent.Media.ShowStats) },
    )
    // Each page change sends SetImage with the new page, which keeps state.image at the shown
    // screenshot. Closing sends ShowImage with no index.
    DialogScreenshot(
        anime.screenshots,
        state.image,
        state.showImage,
        { onEvent(ContentDetailEvent.Media.SetImage(it)) },
        { onEvent(ContentDetailEvent.Media.ShowImage()) },
    )
    VideosFull(
        videos = anime.videos,
        visible = state.showVideos,
        close = { onEvent(ContentDetailEvent.Media.ShowVideos) },
    )
    // One sheet at a time, in the same order as MangaScreen.
    when {
        // The first true flag wins. If several are set, only one sheet shows, in the order main
        // sheet, then rate editor, then links. The favourite event carries the current isFavoured
        // value.
        state.showSheet -> BottomSheet(
            sheetState = state.sheetBottom,
            userRate = anime.userRate,
            favourite = anime.isFavoured,
            toggleFavourite = {
                onEvent(ContentDetailEvent.Media.Anime.ToggleFavourite(anime.isFavoured))
            },
            onEvent = onEvent,
        )

        // The rate editor starts from the existing userRate. Its reload callback sends
        // Media.Reload.
        state.showRate -> CreateRate(
            targetId = anime.id,
            linkedType = LinkedType.ANIME,
            userRate = anime.userRate,
            reload = { onEvent(ContentDetailEvent.Media.Reload) },
            close = { onEvent(ContentDetailEvent.Media.ShowRate) },
        )

        state.showLinks -> LinksSheet(
            links = anime.links,
            state = state.sheetLinks,
            close = { onEvent(ContentDetailEvent.Media.ShowLinks) },
        )
    }
}

@Composable
private fun VideosFull(
    videos: List<AnimeQuery.Data.Anime.Video>,
    visible: Boolean,
    close: () -> Unit,
) {
    val videoContent = StaggeredVideoItemContent(videos, LocalUriHandler.current)
    // The builder is made on every composition, but the grid exists only while the layer is
    // visible. Adaptive(172.dp) fits as many columns as allow at least 172dp each: a 400dp-wide
    // screen gives 2 columns (400 / 172 ≈ 2.3).
    FullScreenDialog(visible, stringResource(R.string.text_video), close) { paddingValues ->
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Adaptive(172.dp),
            contentPadding = paddingValues,
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(videos.size) { index -> videoContent(this, index) }
        }
    }
}

/**
 * The fixed 300dp height with SpaceBetween spreads the six entries over the column's height. kind,
 * status and rating are string resource ids resolved here. Episodes, studio and score are used as
 * they come.
 */
@Composable
private fun ShortInfo(anime: Anime) = Column(
    modifier = Modifier.height(300.dp),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start,
) {
    Info(R.string.text_kind, stringResource(anime.kind))
    Info(R.string.text_episodes, anime.episodes)
    Info(R.string.text_status, stringResource(anime.status))
    Info(R.string.text_studio, anime.studio)
    Info(R.string.text_rating, stringResource(anime.rating))
    Info(R.string.text_score, anime.score, star = true)
}

/**
 * One label-over-value pair. When star is true, a 16dp star icon appears before the bold value.
 */
@Composable
private fun Info(@StringRes title: Int, value: String, star: Boolean = false) = Column {
    Text(
        text = stringResource(title),
        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Light),
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (star) {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFFFFC319),
            )
        }
        Text(
            text = value,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}
