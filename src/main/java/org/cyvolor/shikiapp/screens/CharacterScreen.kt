/*
 * Shows a character's page in the same pattern as the anime page. CharacterScreen switches on the
 * view model's response and passes the loaded Character and PersonState to CharacterView.
 * CharacterView builds the names, poster, description, seyu, anime and manga sections, and skips
 * any list or description that is empty. Clicks go out as ContentDetailEvent values. The comments
 * layer is composed after the Scaffold and opens and closes through state.showComments.
 * FavouriteButton and ContentRow are internal, so any file in the module can use them.
 */
package org.cyvolor.shikiapp.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.PersonState
import org.cyvolor.shikiapp.models.ui.Character
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.viewModels.CharacterViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun CharacterScreen(
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // The model comes from the current ViewModelStoreOwner and survives recomposition.
    val model: CharacterViewModel = viewModel()
    val response = model.response.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    // The else branch covers LoginResponse, which also implements the sealed Response; nothing is
    // drawn for it.
    when (val data = response.value) {
        is Response.Error -> ErrorScreen(model::loadData)

        is Response.Loading -> LoadingScreen()

        is Response.Success -> CharacterView(
            character = data.data,
            state = state.value,
            onEvent = model::onEvent,
            onNavigate = onNavigate,
            back = back,
        )

        else -> Unit
    }
}

@Composable
private fun CharacterView(
    character: Character,
    state: PersonState,
    onEvent: (ContentDetailEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // Comments are collected here so the top-bar icon and the comments layer below share the same
    // loaded pages.
    val comments = character.comments.collectAsLazyPagingItems()
    // The first present name is the title, the others are shown under it.
    val names = listOfNotNull(character.russian, character.japanese, character.altName)
        .filter { it.isNotEmpty() }
        .distinct()
    // listOfNotNull drops null names, filter drops empty ones, and distinct keeps the first of any
    // duplicates. Example: russian "", japanese "A", altName "A" gives ["A"], so "A" is the title
    // and nothing appears under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_character)) },
                navigationIcon = { NavigationIcon(back) },
                actions = {
                    if (comments.itemCount > 0) {
                        // The icon shows only once at least one comment has loaded. The same event
                        // also closes the layer, so it must flip state.showComments.
                        IconButton(onClick = { onEvent(ContentDetailEvent.ShowComments) }) {
                            Icon(Icons.AutoMirrored.Filled.Comment, null)
                        }
                    }
                    // Favourites need a signed-in user, as in BottomSheet.
                    if (Preferences.token != null) {
                        // The button is drawn only while a token is stored. Its event carries the
                        // current favoured value.
                        FavouriteButton(character.favoured) {
                            onEvent(ContentDetailEvent.Character.ToggleFavourite(character.favoured))
                        }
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
                Column {
                    // If every name is null or empty, the list is empty, so no title is drawn and
                    // drop(1) adds nothing.
                    names.firstOrNull()?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                    names.drop(1).forEach { Text(text = it) }
                }
            }
            item { Poster(character.poster) }
            character.description.takeIf { it.isNotEmpty() }?.let {
                item { Description(description = it) }
            }
            // SeyuItemContent gets the whole list and an index for each cell, and opens screens
            // through onNavigate.
            character.seyu.takeIf { it.isNotEmpty() }?.let {
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        ParagraphTitle(stringResource(R.string.text_seyu))
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(it.size) { index -> SeyuItemContent(it, onNavigate, index) }
                        }
                    }
                }
            }
            // The boolean tells ContentRow whether these entries are anime (true) or manga
            // (false).
            character.animes.takeIf { it.isNotEmpty() }?.let {
                item { ContentRow(R.string.text_anime, it, true, onNavigate) }
            }
            character.mangas.takeIf { it.isNotEmpty() }?.let {
                item { ContentRow(R.string.text_manga, it, false, onNavigate) }
            }
        }
    }
    // Composed after the Scaffold so it draws over the page. It shows only while
    // state.showComments is true.
    Comments(
        comments = comments,
        showComments = state.showComments,
        close = { onEvent(ContentDetailEvent.ShowComments) },
        onNavigate = onNavigate,
    )
}

/**
 * A star that adds to or removes from the favourites.
 */
@Composable
internal fun FavouriteButton(favoured: Boolean, onClick: () -> Unit) {
    // A filled star when favoured, an outlined one otherwise. Neither icon has a content
    // description.
    IconButton(onClick = onClick) {
        Icon(if (favoured) Icons.Outlined.Star else Icons.Outlined.StarBorder, null)
    }
}

/**
 * A titled row of anime (anime = true) or manga posters that open their screens.
 */
@Composable
internal fun ContentRow(
    @StringRes title: Int,
    items: List<Content>,
    anime: Boolean,
    onNavigate: (Screen) -> Unit,
) {
    // The item builder is made once from the list, then called with the row's item scope and each
    // index.
    val content = CatalogItem(items, onNavigate, anime)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ParagraphTitle(stringResource(title))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(items.size) { content(this, it) }
        }
    }
}
