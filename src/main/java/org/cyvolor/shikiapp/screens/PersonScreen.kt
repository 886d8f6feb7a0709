/*
 * Shows a person's page. It reads the view model's response and UI state, and shows an error
 * screen, a loading screen, or the page itself. The page stacks a header, a poster, a character
 * row and anime and manga rows, with the comments dialog, the full character list and a favourites
 * sheet composed next to it. PersonState flags decide which overlays are visible. The same
 * ContentDetailEvent is sent both to open and to close each overlay. Favourite toggles carry the
 * current flag and the favourite kind so the event handler can tell an add from a remove.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.PersonState
import org.cyvolor.shikiapp.models.ui.Person
import org.cyvolor.shikiapp.models.viewModels.PersonViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun PersonScreen(
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so data and flags
    // outlive recomposition and configuration changes.
    val model: PersonViewModel = viewModel()
    // Collection stops while the lifecycle is below STARTED and resumes after that.
    val response = model.response.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    // The error screen's retry calls loadData. Any other response state falls to the else branch
    // and draws nothing.
    when (val data = response.value) {
        is Response.Error -> ErrorScreen(model::loadData)

        is Response.Loading -> LoadingScreen()

        is Response.Success -> PersonView(
            person = data.data,
            state = state.value,
            onEvent = model::onEvent,
            onNavigate = onNavigate,
            back = back,
        )

        else -> Unit
    }
}

@Composable
private fun PersonView(
    person: Person,
    state: PersonState,
    onEvent: (ContentDetailEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // The paged comments are collected once here. The top-bar button checks their count, and the
    // Comments dialog below shows the same items.
    val comments = person.comments.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { DefaultTitle(null) },
                navigationIcon = { NavigationIcon(back) },
                actions = {
                    if (comments.itemCount > 0) {
                        // The button appears only after at least one comment has loaded; while the
                        // count is 0, it stays hidden.
                        IconButton(onClick = { onEvent(ContentDetailEvent.ShowComments) }) {
                            Icon(Icons.AutoMirrored.Filled.Comment, null)
                        }
                    }
                    // The sheet holds only the favourites, which need a signed-in user.
                    if (Preferences.token != null) {
                        IconButton(onClick = { onEvent(ContentDetailEvent.ShowSheet) }) {
                            Icon(Icons.Default.MoreVert, null)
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
            // The header is name, Japanese name, job title and website, and each optional line is
            // left out when null.
            item {
                Column {
                    Text(
                        text = person.name,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    person.japanese?.let { Text(text = it) }
                    person.jobTitle?.let { Text(text = it) }
                    // An empty website string is treated like null, so no blank link is shown.
                    person.website?.takeIf { it.isNotEmpty() }?.let {
                        Text(
                            text = it,
                            modifier = Modifier.clickable { uriHandler.openUri(it) },
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
            // Each section below is added only when its list is non-empty, so no empty titled rows
            // appear.
            item { Poster(person.poster) }
            person.characters.takeIf { it.isNotEmpty() }?.let {
                item {
                    Characters(
                        characters = it,
                        more = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
                        onNavigate = onNavigate,
                    )
                }
            }
            person.animes.takeIf { it.isNotEmpty() }?.let {
                // Anime and manga rows share ContentRow and differ in their title resource and the
                // boolean flag.
                item { ContentRow(R.string.text_anime, it, true, onNavigate) }
            }
            person.mangas.takeIf { it.isNotEmpty() }?.let {
                item { ContentRow(R.string.text_manga, it, false, onNavigate) }
            }
        }
    }
    // The overlays are composed after the Scaffold, so they sit above the page, and their state
    // flags decide visibility.
    Comments(
        comments = comments,
        showComments = state.showComments,
        close = { onEvent(ContentDetailEvent.ShowComments) },
        onNavigate = onNavigate,
    )
    // The list state is remembered inside PersonView, so the full list keeps its scroll position
    // while PersonView stays composed.
    CharactersFull(
        characters = person.characters,
        lazyCharacters = rememberLazyListState(),
        charactersFull = state.showCharacters,
        close = { onEvent(ContentDetailEvent.Media.ShowCharacters) },
        onNavigate = onNavigate,
    )
    // The sheet exists only while showSheet is true. Dismissing it sends ShowSheet, the same event
    // the menu button sends.
    if (state.showSheet) {
        ModalBottomSheet(onDismissRequest = { onEvent(ContentDetailEvent.ShowSheet) }) {
            // One entry per favourite group of the person; "person" is the plain favourite.
            person.favourites.forEach { (kind, favoured) ->
                ListItem(
                    modifier = Modifier.clickable {
                        // The event carries the current flag and the kind, so a favoured entry is
                        // removed and an unfavoured one is added.
                        onEvent(ContentDetailEvent.Person.ToggleFavourite(favoured, kind))
                    },
                    headlineContent = {
                        Text(
                            stringResource(
                                if (favoured) R.string.text_remove_fav else R.string.text_add_fav
                            )
                        )
                    },
                    supportingContent = favouriteKinds[kind]?.let { { Text(stringResource(it)) } },
                    leadingContent = {
                        Icon(if (favoured) Icons.Outlined.Star else Icons.Outlined.StarBorder, null)
                    },
                )
            }
        }
    }
}

/**
 * Kinds missing from this map, such as "person", get no supporting line under the toggle.
 */
private val favouriteKinds = mapOf(
    "seyu" to R.string.text_seyu,
    "mangaka" to R.string.text_mangaka,
    "producer" to R.string.text_producer,
)
