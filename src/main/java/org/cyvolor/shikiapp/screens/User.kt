/*
 * Compose building blocks for a user profile: a header with avatar and nickname, a two-per-row
 * chip menu, list counts by status, full-screen dialogs for friends, clubs, favourites and
 * history, and the rows of the message dialogs. None of them holds state: each dialog gets its
 * visibility, data and close callback from the caller, and taps are reported outward, mostly as a
 * Screen passed to onNavigate. The paged dialogs (friends, history) branch on the refresh load
 * state first, then add footer items for page loading and errors. userDialogsEffect is the one
 * suspend function; it asks the messages view model for either one conversation or the dialog
 * list.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.FavouriteItem
import org.cyvolor.shikiapp.models.data.Favourites
import org.cyvolor.shikiapp.models.data.StatusStat
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.data.UserStats
import org.cyvolor.shikiapp.models.ui.History
import org.cyvolor.shikiapp.models.ui.User
import org.cyvolor.shikiapp.models.ui.list.Dialog
import org.cyvolor.shikiapp.models.viewModels.UserMessagesViewModel
import org.cyvolor.shikiapp.utils.enums.FavouriteTab
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.UserMenu
import org.cyvolor.shikiapp.utils.getWatchStatus
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * Circular image loaded from url and cropped to fill a square of size dp, e.g. 96 gives a 96 dp
 * circle. The caller's modifier comes before size and clip, so padding passed in (as the friends
 * grid does) adds space around the circle rather than shrinking it.
 */
@Composable
private fun Avatar(url: String, size: Int, modifier: Modifier = Modifier) {
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.size(size.dp).clip(CircleShape)
    )
}

/**
 * Avatar, nickname and last time online.
 */
@Composable
fun UserBriefItem(user: User) {
    // The supporting lambda emits nothing when lastOnline is null, so the row then shows only the
    // nickname beside the 96 dp avatar.
    ListItem(
        headlineContent = { Text(user.nickname, style = MaterialTheme.typography.titleLarge) },
        supportingContent = { user.lastOnline?.let { Text(it) } },
        leadingContent = { Avatar(user.avatar, 96) }
    )
}

/**
 * One chip per menu entry, two in a row.
 */
@Composable
fun UserMenuItems(onClick: (UserMenu) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // chunked(2) splits the entries into rows of two; with an odd count the last row holds one
        // chip, and because each chip takes weight(1f) of a full-width row, that chip stretches
        // across the whole width. E.g. five entries give rows of 2, 2 and 1.
        UserMenu.entries.chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // selected is fixed at true, so every chip is drawn in the selected style; a click
                // only reports its menu entry.
                row.forEach { menu ->
                    FilterChip(
                        selected = true,
                        onClick = { onClick(menu) },
                        label = { Text(stringResource(menu.title)) },
                        modifier = Modifier.height(48.dp).weight(1f),
                        trailingIcon = { Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null) }
                    )
                }
            }
        }
    }
}

/**
 * Draws a heading and then one "status: count" text per entry, wrapping onto further lines inside
 * the FlowRow.
 */
@Composable
private fun StatusLine(title: Int, statuses: List<StatusStat>, type: LinkedType) {
    // An empty list draws nothing at all, heading included, so a user with no manga rates gets no
    // manga line.
    if (statuses.isEmpty()) return
    Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // getWatchStatus maps the raw status name to a string in the wording of type, falling back
        // to text_unknown for names it does not know. E.g. a status "watching" with size 12 shows
        // its localized title followed by ": 12".
        statuses.forEach { Text("${stringResource(it.name.getWatchStatus(type))}: ${it.size}") }
    }
}

/**
 * The user's list counts by status; the arrow opens the user's lists.
 */
@Composable
fun UserStats(stats: UserStats?, id: Long, onNavigate: (Screen) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ParagraphTitle(stringResource(R.string.text_lists))
            // The arrow needs only the id, so it navigates to the user's rates even while stats is
            // still null.
            IconButton(onClick = { onNavigate(Screen.UserRates(id)) }) {
                Icon(Icons.AutoMirrored.Filled.ArrowForwardIos, null)
            }
        }
        // With stats or its statuses null, only the title row is shown; the anime and manga lines
        // each hide themselves when their list is empty.
        stats?.statuses?.let {
            StatusLine(R.string.text_anime, it.anime, LinkedType.ANIME)
            StatusLine(R.string.text_manga, it.manga, LinkedType.MANGA)
        }
    }
}

/**
 * Paged grid of friends in a full-screen dialog: each 70 dp cell shows a 64 dp avatar and a
 * one-line nickname, and a tap opens that user's profile. While the first page is loading or has
 * failed, the loading or error screen replaces the whole body; once it has loaded, progress and
 * errors for later pages appear as full-width footer cells.
 */
@Composable
fun DialogFriends(
    items: LazyPagingItems<UserBasic>,
    visible: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    FullScreenDialog(visible, stringResource(R.string.text_friends), close) { paddings ->
        when (items.loadState.refresh) {
            is LoadState.Loading -> LoadingScreen()
            is LoadState.Error -> ErrorScreen(items::retry)
            is LoadState.NotLoading -> LazyVerticalGrid(
                columns = GridCells.FixedSize(70.dp),
                contentPadding = paddings,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Cells are keyed by user id. Reading items[index] also lets paging fetch further
                // pages as the grid nears the end, and a null (a placeholder) leaves its cell
                // empty.
                items(count = items.itemCount, key = items.itemKey(UserBasic::id)) { index ->
                    items[index]?.let { user ->
                        Column(
                            modifier = Modifier.clickable { onNavigate(Screen.User(user.id)) },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Avatar(user.avatar, 64, Modifier.padding(4.dp))
                            Text(
                                text = user.nickname,
                                style = MaterialTheme.typography.labelMedium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
                // maxLineSpan makes the footer span every column, instead of sitting in a single
                // 70 dp cell.
                if (items.loadState.append is LoadState.Loading)
                    item(span = { GridItemSpan(maxLineSpan) }) { LoadingItem() }
                // In this branch refresh is not an error, so hasError here reports a failed page
                // load after the first, and retry runs the failed load again.
                if (items.loadState.hasError)
                    item(span = { GridItemSpan(maxLineSpan) }) { ErrorScreen(items::retry) }
            }
        }
    }
}

/**
 * Clubs as a plain, unpaged list in a full-screen dialog, keyed by club id; a tap opens the club.
 * An empty list gives an empty dialog.
 */
@Composable
fun DialogClubs(
    clubs: List<ClubBasic>,
    visible: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    FullScreenDialog(visible, stringResource(R.string.text_clubs), close) { paddings ->
        LazyColumn(contentPadding = paddings) {
            // The logo uses the main image and falls back to the original when main is null.
            items(clubs, key = { it.id }) { club ->
                OneLineImage(
                    title = club.name,
                    poster = club.logo.main ?: club.logo.original,
                    modifier = Modifier.clickable { onNavigate(Screen.Club(club.id)) }
                )
            }
        }
    }
}

/**
 * Picks the favourites list for the group a tab stands for. The when is exhaustive over
 * FavouriteTab, so a new tab will not compile until it is mapped both here and in screen below.
 */
private fun Favourites.of(tab: FavouriteTab): List<FavouriteItem> = when (tab) {
    FavouriteTab.ANIME -> animes
    FavouriteTab.MANGA -> mangas
    FavouriteTab.RANOBE -> ranobe
    FavouriteTab.CHARACTERS -> characters
    FavouriteTab.PEOPLE -> people
    FavouriteTab.MANGAKAS -> mangakas
    FavouriteTab.SEYU -> seyu
    FavouriteTab.PRODUCERS -> producers
}

/**
 * Route of a favourite: manga and ranobe share the manga screen, and the four person-like tabs all
 * open the person screen. The anime, manga and character screens take the id as text, while
 * Screen.Person takes the Long itself.
 */
private fun FavouriteTab.screen(id: Long): Screen = when (this) {
    FavouriteTab.ANIME -> Screen.Anime(id.toString())
    FavouriteTab.MANGA, FavouriteTab.RANOBE -> Screen.Manga(id.toString())
    FavouriteTab.CHARACTERS -> Screen.Character(id.toString())
    FavouriteTab.PEOPLE, FavouriteTab.MANGAKAS, FavouriteTab.SEYU, FavouriteTab.PRODUCERS -> Screen.Person(id)
}

/**
 * The favourites of one group per tab; a tap opens the entry.
 */
@Composable
fun DialogFavourites(
    close: () -> Unit,
    onTab: (FavouriteTab) -> Unit,
    tab: FavouriteTab,
    visible: Boolean,
    favourites: Favourites,
    onNavigate: (Screen) -> Unit
) {
    // Only the top padding is applied, so the tab row sits below the dialog's top inset; the
    // bottom and side paddings are not used.
    FullScreenDialog(visible, stringResource(R.string.text_favourite), close) { paddings ->
        Column(modifier = Modifier.padding(top = paddings.calculateTopPadding())) {
            // selectedTabIndex is tab.ordinal, which is correct only because the tabs are emitted
            // in FavouriteTab.entries order; reordering one without the other would highlight the
            // wrong tab.
            PrimaryScrollableTabRow(selectedTabIndex = tab.ordinal, edgePadding = 8.dp) {
                // The selected tab is not kept here: onTab reports the choice, and the caller
                // passes the new tab back in.
                FavouriteTab.entries.forEach {
                    Tab(
                        selected = it == tab,
                        onClick = { onTab(it) },
                        text = { Text(stringResource(it.title)) }
                    )
                }
            }
            LazyColumn {
                // Keys are the item ids, which must not repeat within one group because LazyColumn
                // rejects duplicate keys. The title prefers the Russian name and treats null and
                // empty alike, e.g. russian "" with name "X" shows "X".
                items(favourites.of(tab), key = { it.id }) { item ->
                    OneLineImage(
                        title = item.russian?.ifEmpty { null } ?: item.name,
                        poster = item.image,
                        modifier = Modifier.clickable { onNavigate(tab.screen(item.id)) }
                    )
                }
            }
        }
    }
}

/**
 * The user's paged history; an entry with a title opens it.
 */
@Composable
fun DialogHistory(
    close: () -> Unit,
    visible: Boolean,
    items: LazyPagingItems<History>,
    onNavigate: (Screen) -> Unit
) {
    FullScreenDialog(visible, stringResource(R.string.text_history), close) { paddings ->
        when (items.loadState.refresh) {
            is LoadState.Loading -> LoadingScreen()
            is LoadState.Error -> ErrorScreen(items::retry)
            is LoadState.NotLoading -> LazyColumn(contentPadding = paddings) {
                // For each loaded entry, kind is matched against the Kind names ignoring case and
                // mapped to its linked type; with no match, type stays null and the row cannot be
                // clicked.
                items(count = items.itemCount, key = items.itemKey(History::id)) { index ->
                    items[index]?.let { history ->
                        val type = Kind.entries.firstOrNull { it.name.equals(history.kind, ignoreCase = true) }?.linkedType
                        // Held in a local, which the null check below can smart-cast for the
                        // avatar lambda; without an image the row has no leading content.
                        val image = history.image
                        // When title is empty, the description moves up to the headline and the
                        // supporting line is dropped, so the description never shows twice.
                        ListItem(
                            modifier = Modifier.clickable(enabled = type != null) {
                                // Any non-null type other than ANIME opens the manga screen with
                                // the same target id.
                                onNavigate(
                                    if (type == LinkedType.ANIME) Screen.Anime(history.targetId)
                                    else Screen.Manga(history.targetId)
                                )
                            },
                            overlineContent = { Text(history.date) },
                            headlineContent = { Text(history.title.ifEmpty { history.description }) },
                            supportingContent = { if (history.title.isNotEmpty()) Text(history.description) },
                            leadingContent = if (image == null) null else { { Avatar(image, 48) } }
                        )
                    }
                }
                // Plain items are enough for these footers because the list has a single column.
                if (items.loadState.append is LoadState.Loading) item { LoadingItem() }
                if (items.loadState.hasError) item { ErrorScreen(items::retry) }
            }
        }
    }
}

/**
 * A message of the open dialog; the avatar opens its sender's profile.
 */
@Composable
fun userDialogItem(dialog: Dialog, onNavigate: (Screen) -> Unit) {
    // Only the avatar reacts to taps here; the row itself has no click action.
    ListItem(
        overlineContent = { Text(dialog.lastDate) },
        headlineContent = { Text(dialog.userNickname) },
        supportingContent = { Text(dialog.lastMessage) },
        leadingContent = {
            Avatar(dialog.userAvatar, 40, Modifier.clickable { onNavigate(Screen.User(dialog.userId)) })
        }
    )
}

/**
 * A dialog of the list: a tap opens it (onSelect with the user's id and nickname), the bin asks to
 * delete it (onDelete with the nickname).
 */
@Composable
fun userDialogItem(dialog: Dialog, onDelete: (String) -> Unit, onSelect: (Long, String) -> Unit) {
    // A tap anywhere on the row selects the dialog, the bin button handles its own click for
    // deletion, and the last message is cut to two lines with an ellipsis.
    ListItem(
        modifier = Modifier.clickable { onSelect(dialog.userId, dialog.userNickname) },
        overlineContent = { Text(dialog.lastDate) },
        headlineContent = { Text(dialog.userNickname) },
        supportingContent = { Text(dialog.lastMessage, maxLines = 2, overflow = TextOverflow.Ellipsis) },
        leadingContent = { Avatar(dialog.userAvatar, 48) },
        trailingContent = {
            IconButton(onClick = { onDelete(dialog.userNickname) }) {
                Icon(painterResource(R.drawable.vector_trash), null)
            }
        }
    )
}

/**
 * On another user's profile (nickname and userId given) opens the dialog with them, on the own
 * profile the dialog list.
 */
suspend fun userDialogsEffect(nickname: String?, userId: Long?, model: UserMessagesViewModel) {
    // Both values must be non-null to open a single conversation; if only one is given, the dialog
    // list is shown instead.
    if (nickname != null && userId != null) model.changeDialog(userId, nickname)
    else model.showDialogs()
}
