/*
 * Builds the detail-screen pieces of a title: the poster, a description that expands on tap,
 * horizontal rows of related titles, characters and authors, their full-screen lists, the vote
 * statistics, and two modal bottom sheets. The caller owns every visibility flag and close
 * callback, and taps go back out through onNavigate or onEvent. The only local state is
 * Description's expanded flag and the statistics scroll position. The character and author rows
 * and full lists draw each entry with an item builder that is remembered per list and navigation
 * callback. Related entries are turned into an anime or manga screen by Related.screen, which both
 * the row and the full list use.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.models.ui.ExternalLink
import org.cyvolor.shikiapp.models.ui.PersonMain
import org.cyvolor.shikiapp.models.ui.Related
import org.cyvolor.shikiapp.models.ui.Similar
import org.cyvolor.shikiapp.models.ui.Statistics
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * Fixed 200×300 dp frame; Crop fills it and cuts off overflow, and the medium theme shape rounds
 * the corners. A null content description marks the image as decorative for accessibility
 * services.
 */
@Composable
fun Poster(url: String) {
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(200.dp, 300.dp)
            .clip(MaterialTheme.shapes.medium)
    )
}

/**
 * The description, cut to a few lines until tapped.
 */
@Composable
fun Description(description: String) {
    // rememberSaveable keeps the flag across configuration changes. The text starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Collapsed text stops at 8 lines with an ellipsis. Int.MAX_VALUE lifts the limit, and each
    // tap flips between the two.
    Text(
        text = description,
        modifier = Modifier.clickable { expanded = !expanded },
        maxLines = if (expanded) Int.MAX_VALUE else 8,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * A section title with a button that opens the whole list.
 */
@Composable
internal fun SectionTitle(title: Int, more: () -> Unit, moreText: Int) {
    // SpaceBetween puts the title at the start and the button at the end. title and moreText are
    // string resource ids, resolved here.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ParagraphTitle(stringResource(title))
        TextButton(onClick = more) { Text(stringResource(moreText)) }
    }
}

/**
 * The anime id wins when both ids are set. With only relatedIdManga set, it yields Screen.Manga of
 * that id. With neither set, it returns null.
 */
private fun Related.screen(): Screen? =
    relatedIdAnime?.let { Screen.Anime(it) } ?: relatedIdManga?.let { Screen.Manga(it) }

/**
 * Shows the related titles in a horizontal row; the section button calls more, which the caller
 * uses to open RelatedFull.
 */
@Composable
fun Related(relateds: List<Related>, more: () -> Unit, onNavigate: (Screen) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(R.string.text_related, more, R.string.text_show_all_s)
        // Items have no key, so a change to the list matches entries by position only.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(relateds) { related ->
                Column(
                    modifier = Modifier
                        .width(120.dp)
                        .clickable { related.screen()?.let(onNavigate) }
                ) {
                    // The 120 dp column width matches the poster width, so the title wraps under
                    // the poster.
                    RoundedRelatedPoster(url = related.poster)
                    RelatedText(related.title)
                }
            }
        }
    }
}

@Composable
fun Characters(characters: List<CharacterMain>, more: () -> Unit, onNavigate: (Screen) -> Unit) {
    // The remember is keyed on both the list and the callback. A new list or a new lambda instance
    // rebuilds the item builder; otherwise the same builder is reused across recompositions.
    val content = remember(characters, onNavigate) { CharactersItemContent(characters, onNavigate) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(R.string.text_characters, more, R.string.text_show_all_m)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are addressed by index. The builder is called with the row's item scope and
            // that index, so it must hold the same list that characters.size counts.
            items(characters.size) { content(this, it) }
        }
    }
}

@Composable
fun Authors(persons: List<PersonMain>, more: () -> Unit, onNavigate: (Screen) -> Unit) {
    // Same pattern as Characters, with the author builder keyed on persons and onNavigate.
    val content = remember(persons, onNavigate) { AuthorsItemContent(persons, onNavigate) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(R.string.text_authors, more, R.string.text_show_all_m)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(persons.size) { content(this, it) }
        }
    }
}

@Composable
fun RelatedFull(
    related: List<Related>,
    showRelated: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    // showRelated decides whether the dialog is shown, and close is its dismiss path. The paddings
    // the dialog passes in become the list's content padding.
    FullScreenDialog(showRelated, stringResource(R.string.text_related), close) { paddings ->
        LazyColumn(contentPadding = paddings) {
            // Each row shows the relation text above the title and a 56×80 poster at the start. A
            // tap follows the same null-safe screen lookup as the horizontal row.
            items(related) { item ->
                ListItem(
                    modifier = Modifier.clickable { item.screen()?.let(onNavigate) },
                    overlineContent = { Text(item.relationText) },
                    headlineContent = { Text(item.title, maxLines = 2, overflow = TextOverflow.Ellipsis) },
                    leadingContent = {
                        AsyncImage(
                            model = item.poster,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(56.dp, 80.dp).clip(MaterialTheme.shapes.small)
                        )
                    }
                )
            }
        }
    }
}

@Composable
fun AuthorsFull(
    authors: List<PersonMain>,
    lazyAuthors: LazyListState,
    authorsFull: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    // The full-list builder is a different builder from the one the row uses, but it is keyed the
    // same way.
    val content = remember(authors, onNavigate) { AuthorsFullItemContent(authors, onNavigate) }
    // lazyAuthors comes from the caller, so the scroll position is kept as long as the caller
    // keeps that state, even while the dialog is hidden.
    FullScreenDialog(authorsFull, stringResource(R.string.text_authors), close) { paddings ->
        LazyColumn(state = lazyAuthors, contentPadding = paddings) {
            items(authors.size) { content(this, it) }
        }
    }
}

@Composable
fun CharactersFull(
    characters: List<CharacterMain>,
    lazyCharacters: LazyListState,
    charactersFull: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    // Mirrors AuthorsFull, but for characters with their own full-list builder and caller-owned
    // scroll state.
    val content = remember(characters, onNavigate) { CharactersFullItemContent(characters, onNavigate) }
    FullScreenDialog(charactersFull, stringResource(R.string.text_characters), close) { paddings ->
        LazyColumn(state = lazyCharacters, contentPadding = paddings) {
            items(characters.size) { content(this, it) }
        }
    }
}

/**
 * Similar titles; onNavigate gets the id of the picked one.
 */
@Composable
fun SimilarFull(
    similar: List<Similar>,
    lazySimilar: LazyListState,
    similarFull: Boolean,
    onNavigate: (String) -> Unit,
    close: () -> Unit
) {
    FullScreenDialog(similarFull, stringResource(R.string.text_similar), close) { paddings ->
        LazyColumn(state = lazySimilar, contentPadding = paddings) {
            // The id keys keep item identity when the list changes. LazyColumn requires keys to be
            // unique, so two entries with the same id would fail at runtime.
            items(similar, key = { it.id }) { item ->
                OneLineImage(
                    title = item.title,
                    poster = item.poster,
                    modifier = Modifier.clickable { onNavigate(item.id) }
                )
            }
        }
    }
}

/**
 * One block of votes: each label with its share of all votes and its count.
 */
@Composable
private fun StatisticsBlock(title: Int, statistics: Statistics) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ParagraphTitle(stringResource(title))
        // Each item is split into a label and a count string. The total share comes from
        // statistics.count.
        statistics.items.forEach { (label, count) ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label.asString(), modifier = Modifier.width(120.dp))
                // The bar fill is count divided by the total. For example, "30" out of 120 gives
                // 0.25. A count that is not a number counts as 0, and a zero total gives 0 instead
                // of dividing by zero.
                LinearProgressIndicator(
                    progress = {
                        if (statistics.count == 0) 0f else (count.toIntOrNull() ?: 0).toFloat() / statistics.count
                    },
                    modifier = Modifier.weight(1f)
                )
                Text(count)
            }
        }
    }
}

/**
 * Score votes (first) and list statuses (second); a null half is left out.
 */
@Composable
fun Statistics(
    statistics: Pair<Statistics?, Statistics?>,
    showStats: Boolean,
    close: () -> Unit
) {
    // The dialog paddings and the 16 dp side padding are applied before verticalScroll, so the
    // content scrolls inside the padded area.
    FullScreenDialog(showStats, stringResource(R.string.text_statistics), close) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // If both halves are null, the dialog opens empty.
            statistics.first?.let { StatisticsBlock(R.string.text_score, it) }
            statistics.second?.let { StatisticsBlock(R.string.text_in_lists, it) }
        }
    }
}

/**
 * The title's action sheet. Rate and favourite need a signed-in user; the other entries send the
 * event that opens their panel through onEvent. Dismissing sends ShowSheet.
 */
@Composable
fun BottomSheet(
    sheetState: SheetState,
    userRate: UserRateF?,
    favourite: Boolean,
    toggleFavourite: () -> Unit,
    onEvent: (ContentDetailEvent) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = { onEvent(ContentDetailEvent.ShowSheet) },
        sheetState = sheetState
    ) {
        // The token is read on each composition, so the rate and favourite rows appear or
        // disappear as the user signs in or out.
        if (Preferences.token != null) {
            // The label switches between add and change depending on whether an existing rate was
            // passed in.
            ListItem(
                modifier = Modifier.clickable { onEvent(ContentDetailEvent.Media.ShowRate) },
                headlineContent = {
                    Text(stringResource(if (userRate == null) R.string.text_add_rate else R.string.text_change_rate))
                },
                leadingContent = { Icon(painterResource(R.drawable.vector_bookmark), null) }
            )
            // The favourite toggle calls toggleFavourite directly instead of going through
            // onEvent. Its label and star change only when the caller passes back a changed
            // favourite flag.
            ListItem(
                modifier = Modifier.clickable(onClick = toggleFavourite),
                headlineContent = {
                    Text(stringResource(if (favourite) R.string.text_remove_fav else R.string.text_add_fav))
                },
                leadingContent = {
                    Icon(if (favourite) Icons.Outlined.Star else Icons.Outlined.StarBorder, null)
                }
            )
        }
        ListItem(
            modifier = Modifier.clickable { onEvent(ContentDetailEvent.Media.ShowSimilar) },
            headlineContent = { Text(stringResource(R.string.text_similar)) },
            leadingContent = { Icon(painterResource(R.drawable.vector_similar), null) }
        )
        ListItem(
            modifier = Modifier.clickable { onEvent(ContentDetailEvent.Media.ShowStats) },
            headlineContent = { Text(stringResource(R.string.text_statistics)) },
            leadingContent = { Icon(Icons.Outlined.BarChart, null) }
        )
        ListItem(
            modifier = Modifier.clickable { onEvent(ContentDetailEvent.Media.ShowLinks) },
            headlineContent = { Text(stringResource(R.string.text_external_links)) },
            leadingContent = { Icon(painterResource(R.drawable.vector_website), null) }
        )
        // The spacer is as tall as the bottom system bar inset, which keeps the last entry above
        // the navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}

/**
 * External links; a tap opens the link outside the app.
 */
@Composable
fun LinksSheet(links: List<ExternalLink>, state: SheetState, close: () -> Unit) {
    // The URI handler is a composition local, so it is read here during composition and not inside
    // the click lambda, which is not composable.
    val uriHandler = LocalUriHandler.current
    ModalBottomSheet(onDismissRequest = close, sheetState = state) {
        // Every link is composed at once in the sheet's column, with no lazy list, so a long list
        // is not virtualized.
        links.forEach { link ->
            ListItem(
                modifier = Modifier.clickable { uriHandler.openUri(link.uri.toString()) },
                headlineContent = { Text(link.title) },
                leadingContent = { Icon(painterResource(R.drawable.vector_website), null) }
            )
        }
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}
