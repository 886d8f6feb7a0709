/*
 * Shows one club's page, driven by ClubViewModel. The view model's response picks a loading, error
 * or content view. The content view is a header, description and menu chips, plus overlay panels
 * for members, menu content, images, related clubs and comments. Each panel slides in when its
 * ClubState flag is set. The UI only sends ClubEvent values back through onEvent, and the view
 * model changes those flags, so the state flows one way. Join and leave results come on a separate
 * channel and show up as toasts.
 */
package org.cyvolor.shikiapp.screens

import android.widget.Toast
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil3.compose.AsyncImage
import kotlinx.coroutines.flow.collectLatest
import me.saket.telephoto.zoomable.coil3.ZoomableAsyncImage
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ClubEvent
import org.cyvolor.shikiapp.models.data.ClubImages
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.states.ClubState
import org.cyvolor.shikiapp.models.ui.Club
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.viewModels.ClubViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.ClubMenu
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * Gets the view model from the nearest ViewModelStoreOwner, so its state outlives recomposition
 * and configuration changes. Response and state are collected with lifecycle awareness, which
 * means collection pauses while the screen is below the STARTED state.
 */
@Composable
fun ClubScreen(
    onNavigate: (screen: Screen) -> Unit,
    back: () -> Unit
) {
    // The context is read here because composition locals cannot be read from inside the
    // LaunchedEffect coroutine below.
    val context = LocalContext.current
    val model = viewModel<ClubViewModel>()
    val response by model.response.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()
    // The menu content list is collected before the response switch, so its paging state stays
    // remembered while the response moves between loading and success.
    val items = model.content.collectAsLazyPagingItems()

    // The delegated response property cannot be smart-cast, so the success branch casts it
    // explicitly. Error offers loadData as its retry, and any other response value draws nothing.
    when (response) {
        is Response.Error -> ErrorScreen(model::loadData)
        Response.Loading -> LoadingScreen()
        is Response.Success -> ClubView(
            club = (response as Response.Success).data,
            state = state,
            items = items,
            onEvent = model::onEvent,
            onNavigate = onNavigate,
            back = back
        )

        else -> Unit
    }
    // Keyed on Unit, so the collector starts once when this screen enters composition and keeps
    // running across recompositions until it leaves.
    LaunchedEffect(Unit) {
        // Null on the channel stands for a failed request and shows the generic error toast. True
        // shows the joined message and false shows the left message.
        model.joinChannel.collectLatest { join ->
            when (join) {
                null -> Toast.makeText(context, R.string.common_error, Toast.LENGTH_SHORT).show()
                true -> Toast.makeText(context, R.string.text_successfully_joined_club, Toast.LENGTH_SHORT).show()
                false -> Toast.makeText(context, R.string.text_successfully_leave_club, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * Draws the main scaffold and then composes every overlay after it. Each overlay keeps itself
 * hidden through its own visibility flag, so ClubView needs no branching besides the dialog and
 * sheet choice at the end.
 */
@Composable
private fun ClubView(
    club: Club,
    state: ClubState,
    items: LazyPagingItems<Content>,
    onEvent: (event: ClubEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit
) {
    // All four club lists are collected as soon as the club view is composed, not when their panel
    // opens. The lazy lists read the items later, and reading them is what asks for more pages.
    val members = club.members.collectAsLazyPagingItems()
    val images = club.images.collectAsLazyPagingItems()
    val clubs = club.clubs.collectAsLazyPagingItems()
    val comments = club.comments.collectAsLazyPagingItems()
    // The mail action toggles comments and the overflow action opens the options sheet. The list
    // padding passes the top inset as the vertical value, so the bottom padding gets the same
    // amount as the top bar's height.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.text_club)) },
                navigationIcon = {
                    NavigationIcon(back)
                },
                actions = {
                    IconButton(
                        onClick = { onEvent(ClubEvent.ShowComments) },
                        content = { Icon(Icons.Outlined.Email, null) }
                    )
                    IconButton(
                        onClick = { onEvent(ClubEvent.ShowBottomSheet) },
                        content = { Icon(Icons.Outlined.MoreVert, null) }
                    )
                }
            )
        }
    ) { paddings ->
        LazyColumn(
            contentPadding = PaddingValues(
                horizontal = 8.dp,
                vertical = paddings.calculateTopPadding()
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = {
                item {
                    // The headline slot is left empty and the club name goes in the overline slot,
                    // styled titleLarge, beside an 80dp image with a 1dp gray border.
                    ListItem(
                        headlineContent = {},
                        overlineContent = {
                            Text(
                                text = club.name,
                                style = MaterialTheme.typography.titleLarge
                            )
                        },
                        leadingContent = {
                            AsyncImage(
                                model = club.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(80.dp)
                                    .border(1.dp, Color.Gray)
                            )
                        }
                    )
                }
                item {
                    HorizontalDivider()
                }
                item {
                    // The chip grid is the only way into the content, members and images panels.
                    // Each chip sends PickItem with its menu.
                    ClubMenuItems(
                        onEvent = onEvent
                    )
                }
                item {
                    HorizontalDivider()
                }
                item {
                    // The description is shown as plain text with no line limit.
                    Text(club.description)
                }
            }
        )
    }

    // Members, Content and Images all close by sending PickItem with no menu. Clubs closes with
    // ShowClubs and Comments with ShowComments, so each close event matches the event that opened
    // that panel.
    Members(
        items = members,
        visible = state.showMembers,
        onNavigate = onNavigate,
        back = { onEvent(ClubEvent.PickItem()) }
    )
    // A single paging list serves every content menu. state.menu decides the panel title and which
    // screen a tap opens.
    Content(
        items = items,
        state = state,
        visible = state.showContent,
        onNavigate = onNavigate,
        back = { onEvent(ClubEvent.PickItem()) }
    )
    // Images gets onEvent rather than navigation, because tapping a picture opens the in-place
    // full image dialog.
    Images(
        items = images,
        visible = state.showImages,
        onEvent = onEvent,
        back = { onEvent(ClubEvent.PickItem()) }
    )
    // Related clubs open from the bottom sheet, not from the menu chips.
    Clubs(
        items = clubs,
        visible = state.showClubs,
        onNavigate = onNavigate,
        back = { onEvent(ClubEvent.ShowClubs) }
    )
    // Arguments are positional: the comment items, the visibility flag, the close action and the
    // navigation callback.
    Comments(
        comments,
        state.showComments,
        { onEvent(ClubEvent.ShowComments) },
        onNavigate
    )
    // The full image dialog comes first. While showFullImage is true, the sheet is not composed
    // even if showBottomSheet is also true. Closing the dialog sends ShowFullImage with no URL.
    if (state.showFullImage) DialogImage(
        state = state,
        onClose = { onEvent(ClubEvent.ShowFullImage()) }
    ) else if (state.showBottomSheet) BottomSheet(state, onEvent)
}

/**
 * Lays the ClubMenu entries out in rows of two, each chip weighted equally. With five entries the
 * rows would hold 2, 2 and 1, and the lone last chip would take the whole row width. Every chip
 * uses selected set to true, so all of them draw in the selected style.
 */
@Composable
private fun ClubMenuItems(
    onEvent: (event: ClubEvent) -> Unit
) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // chunked(2) keeps the enum's declared order, so reordering ClubMenu reorders the chips.
        ClubMenu.entries.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                rowItems.forEach { menu ->
                    FilterChip(
                        selected = true,
                        onClick = { onEvent(ClubEvent.PickItem(menu)) },
                        label = { Text(stringResource(menu.title)) },
                        modifier = Modifier
                            .height(48.dp)
                            .weight(1f),
                        trailingIcon = { Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null) }
                    )
                }
            }
        }
    }
}

@Composable
private fun Members(
    items: LazyPagingItems<UserBasic>,
    visible: Boolean,
    onNavigate: (screen: Screen) -> Unit,
    back: () -> Unit
) {
    // slideInHorizontally with the lambda returning the full width starts the panel one
    // screen-width to the right. The exit slides it back the same way.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        // The handler lives inside the animated content, so system back is caught only while the
        // panel is composed, including during its exit animation. Among several active handlers,
        // the one composed last wins.
        BackHandler(onBack = back)
        // Switches on the refresh load state: a full-screen loader, a retryable error, or the grid
        // once the first page has arrived.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.text_members)) },
                    navigationIcon = {
                        IconButton(
                            onClick = back,
                            content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
                        )
                    }
                )
            }
        ) { paddings ->
            when (items.loadState.refresh) {
                is LoadState.Loading -> LoadingScreen()
                is LoadState.Error -> ErrorScreen(items::retry)
                is LoadState.NotLoading -> LazyVerticalGrid(
                    columns = GridCells.FixedSize(70.dp),
                    contentPadding = paddings,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    content = {
                        items(items.itemCount) { index ->

                            items[index]?.let { user ->
                                Column(
                                    modifier = Modifier.clickable {
                                        // Tapping a member opens the user screen for that user's
                                        // id. A null placeholder draws nothing and cannot be
                                        // tapped.
                                        onNavigate(Screen.User(user.id))
                                    },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Padding comes after size, so the clip applies to the inner
                                    // area. The visible circle is 64 minus twice 4, which is 56dp.
                                    AsyncImage(
                                        model = user.avatar,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(64.dp)
                                            .padding(4.dp)
                                            .clip(CircleShape)
                                    )
                                    Text(
                                        text = user.nickname,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                            }
                        }
                        if (items.loadState.append is LoadState.Loading) {
                            // maxLineSpan makes the paging spinner fill a whole grid row instead
                            // of one 70dp cell.
                            item(span = { GridItemSpan(maxLineSpan) }, content = { LoadingScreen() })
                        }
                        if (items.loadState.hasError) {
                            // hasError is true if any combined load state has failed. Since
                            // refresh is already NotLoading here, this row shows for a failed
                            // append or prepend, and retry re-runs that load.
                            item {
                                ErrorScreen(retry = items::retry)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the paged content for the selected menu. The title comes from state.menu and stays blank
 * when no menu is set.
 */
@Composable
private fun Content(
    items: LazyPagingItems<Content>,
    state: ClubState,
    visible: Boolean,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        BackHandler(onBack = back)
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        state.menu?.let { Text(stringResource(it.title)) }
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = back,
                            content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
                        )
                    }
                )
            }
        ) { paddings ->
            when (items.loadState.refresh) {
                is LoadState.Loading -> LoadingScreen()
                is LoadState.Error -> ErrorScreen(items::retry)
                is LoadState.NotLoading -> LazyVerticalGrid(
                    columns = GridCells.FixedSize(116.dp),
                    contentPadding = paddings,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    content = {
                        items(items.itemCount) { index ->
                            items[index]?.let { content ->
                                Column(
                                    modifier = Modifier.clickable {
                                        // ANIME opens the anime screen, while MANGA and RANOBE
                                        // both open the manga screen. CHARACTERS opens the
                                        // character screen. Any other menu value leaves the tap
                                        // doing nothing, and content.id is passed on unchanged.
                                        when (state.menu) {
                                            ClubMenu.ANIME -> onNavigate(Screen.Anime(content.id))
                                            ClubMenu.MANGA,
                                            ClubMenu.RANOBE -> onNavigate(Screen.Manga(content.id))

                                            ClubMenu.CHARACTERS -> onNavigate(Screen.Character(content.id))
                                            else -> Unit
                                        }
                                    },
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // FillBounds stretches the poster to exactly 116 by 180dp
                                    // without keeping its aspect ratio. Clip and border share the
                                    // medium shape, so the outline follows the rounded corners.
                                    AsyncImage(
                                        model = content.poster,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(
                                                width = 116.dp,
                                                height = 180.dp
                                            )
                                            .clip(MaterialTheme.shapes.medium)
                                            .border(
                                                width = 1.dp,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                shape = MaterialTheme.shapes.medium
                                            ),
                                        contentScale = ContentScale.FillBounds,
                                        filterQuality = FilterQuality.High
                                    )
                                    // Titles are centered and cut off after two lines, which keeps
                                    // every cell about the same height in the fixed-size grid.
                                    Text(
                                        text = content.title,
                                        modifier = Modifier.padding(horizontal = 4.dp),
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                            }
                        }
                        if (items.loadState.append is LoadState.Loading) {
                            // A full-row spinner while the next page loads, as in the members
                            // grid.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                LoadingScreen()
                            }
                        }
                        if (items.loadState.hasError) {
                            // This error row takes a single cell rather than the full row.
                            item {
                                ErrorScreen(retry = items::retry)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the club's pictures in a staggered grid. Tapping one sends its original URL up, so the
 * dialog can show a sharper image than the thumbnail.
 */
@Composable
private fun Images(
    items: LazyPagingItems<ClubImages>,
    visible: Boolean,
    onEvent: (event: ClubEvent) -> Unit,
    back: () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        BackHandler(onBack = back)
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.text_pictures)) },
                    navigationIcon = {
                        IconButton(
                            onClick = back,
                            content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
                        )
                    }
                )
            }
        ) { paddings ->
            when (items.loadState.refresh) {
                is LoadState.Loading -> LoadingScreen()
                is LoadState.Error -> ErrorScreen(items::retry)
                is LoadState.NotLoading -> LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Adaptive(120.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = paddings,
                    verticalItemSpacing = 4.dp,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    content = {
                        items(
                            count = items.itemCount,
                            key = items.itemKey(ClubImages::id)
                        ) { index ->
                            items[index]?.let { image ->
                                AsyncImage(
                                    model = image.mainUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .clickable {
                                            // The grid shows mainUrl, but the event carries
                                            // originalUrl. The dialog reads state.image, not this
                                            // value directly.
                                            onEvent(ClubEvent.ShowFullImage(image.originalUrl))
                                        },
                                    contentScale = ContentScale.Crop,
                                    filterQuality = FilterQuality.High
                                )
                            }
                        }
                        if (items.loadState.append is LoadState.Loading) {
                            // FullLine stretches the spinner across every staggered column.
                            item(span = StaggeredGridItemSpan.FullLine) { LoadingScreen() }
                        }
                        if (items.loadState.hasError) {
                            item {
                                ErrorScreen(retry = items::retry)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Lists related clubs one per row. Unlike the other panels, it does not check the refresh state,
 * so it stays empty during the first load and shows no spinner or error.
 */
@Composable
private fun Clubs(
    items: LazyPagingItems<Content>,
    visible: Boolean,
    onNavigate: (screen: Screen) -> Unit,
    back: () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        BackHandler(onBack = back)
        // Tapping a row opens that club's screen. toLong throws NumberFormatException if a content
        // id is not numeric.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.text_clubs)) },
                    navigationIcon = {
                        IconButton(
                            onClick = back,
                            content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
                        )
                    }
                )
            }
        ) { paddings ->
            LazyColumn(
                contentPadding = paddings,
                content = {
                    items(
                        count = items.itemCount,
                        key = items.itemKey(Content::id)
                    ) { index ->
                        items[index]?.let { content ->
                            OneLineImage(
                                title = content.title,
                                poster = content.poster,
                                modifier = Modifier.clickable {
                                    // Content ids are strings, but Screen.Club takes a Long, so
                                    // the id is parsed here.
                                    onNavigate(Screen.Club(content.id.toLong()))
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Offers the related clubs entry and, when a token is stored, either join or leave. Dismissing
 * sends ShowBottomSheet, the same event that opened it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheet(
    state: ClubState,
    onEvent: (event: ClubEvent) -> Unit
) {
    // The sheet state is taken from ClubState rather than created here, so whatever holds
    // ClubState controls the sheet's expansion.
    ModalBottomSheet(
        onDismissRequest = { onEvent(ClubEvent.ShowBottomSheet) },
        sheetState = state.sheetState,
    ) {
        ListItem(
            modifier = Modifier.clickable { onEvent(ClubEvent.ShowClubs) },
            headlineContent = { Text(stringResource(R.string.text_clubs)) },
            leadingContent = { Icon(Icons.AutoMirrored.Outlined.List, null) }
        )
        // Without a stored token only the clubs entry appears. isMember then decides whether leave
        // or join is offered, and the result comes back through the join channel as a toast.
        Preferences.token?.let {
            if (state.isMember) {
                ListItem(
                    modifier = Modifier.clickable { onEvent(ClubEvent.LeaveClub) },
                    headlineContent = { Text(stringResource(R.string.text_leave_club)) },
                    leadingContent = { Icon(Icons.AutoMirrored.Outlined.ExitToApp, null) }
                )
            } else {
                ListItem(
                    modifier = Modifier.clickable { onEvent(ClubEvent.JoinClub) },
                    headlineContent = { Text(stringResource(R.string.text_join_club)) },
                    leadingContent = { Icon(Icons.Outlined.Add, null) }
                )
            }
        }
        // Sets the spacer height to the system bars' bottom inset, so the last entry is not drawn
        // under the navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}

/**
 * Shows the image at state.image in a dialog with zoom and pan from ZoomableAsyncImage. Back or a
 * tap outside the dialog calls onClose.
 */
@Composable
private fun DialogImage(
    state: ClubState,
    onClose: () -> Unit
) {
    // With the default dialog settings the window is limited to the platform dialog width. So
    // fillMaxSize fills that window, not the whole screen, minus 16dp of padding.
    Dialog(onDismissRequest = onClose) {
        ZoomableAsyncImage(
            model = state.image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        )
    }
}
